/*
 * Base JavaFX application for the desktop client, built on TornadoFX. It builds its component
 * container lazily, logs the runtime versions, runs the framework start-up, sets the stage icons
 * and then hands off to the subclass's showFirstView. The scene view switcher and the root
 * lifetime are both taken from that container. On stop, the root lifetime is terminated before the
 * framework shuts down.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.views.navigation.NavigationHistory
import com.jetbrains.assist.desktop.views.navigation.SceneViewSwitcher
import com.jetbrains.assist.instance
import com.jetbrains.assist.lazyProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.scene.Scene
import javafx.stage.Stage
import org.apache.log4j.Logger
import tornadofx.App
import tornadofx.NoPrimaryViewSpecified
import tornadofx.UIComponent
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

abstract class DesktopApplication : App() {
  protected val logger = Logger.getLogger(this::class.java)

  abstract fun createComponentContainer(): ApplicationContainer

  /**
   * Built at most once, on first access from any thread; start forces it before super.start so the
   * container exists before the primary scene is built.
   */
  val container: Lazy<ApplicationContainer> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    createComponentContainer()
  }

  /**
   * Read only in stop, so the container is needed there too.
   */
  private val rootLifetimeDefinition: LifetimeDefinition by container.value.lazyProperty("ApplicationLifetimeDefinitionTag")

  /**
   * The placeholder view lets the framework build a primary scene without a real view; subclasses
   * show content through showFirstView.
   */
  override val primaryView: KClass<out UIComponent> = NoPrimaryViewSpecified::class

  val viewSwitcher: SceneViewSwitcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val container = container.value
    SceneViewSwitcher(
      container.instance<Lifetime>(),
      container.instance<DesktopApplication>(),
      container.instance<StageIconsSetter>(),
      container.instance<MainThreadDispatcher>()
    )
  }
  val navigationHistory: NavigationHistory = NavigationHistory()

  var primaryScene: Scene? = null

  var initialView: NoPrimaryViewSpecified? = null

  override fun createPrimaryScene(view: UIComponent): Scene {
    // Throws ClassCastException if the framework passes any view other than the
    // NoPrimaryViewSpecified placeholder.
    initialView = view as NoPrimaryViewSpecified
    return super.createPrimaryScene(view).also {
      primaryScene = it
    }
  }

  private fun getSysprop(name: String): String? = System.getProperty(name)

  override fun start(stage: Stage) {
    logger.info("JDK: ${getSysprop("java.vendor")} ${getSysprop("java.vendor.version")}")
    logger.info("JRE: ${getSysprop("java.runtime.name")} ${getSysprop("java.runtime.version")}")
    logger.info("JavaFX: ${getSysprop("javafx.version")}")
    logger.info("JavaFX Runtime: ${getSysprop("javafx.runtime.version")}")

    val container = container.value
    super.start(stage)
    container.instance<StageIconsSetter>().setIcons(stage)
    showFirstView()
  }

  abstract fun showFirstView()

  /**
   * Final, so subclasses can't skip terminating the lifetime. Each step has its own try, so a
   * failure in termination still lets super.stop run; errors are logged, not rethrown.
   */
  final override fun stop() {
    try {
      rootLifetimeDefinition.terminate()
    } catch (e: Throwable) {
      logger.error("Error occurs while terminating root lifetime", e)
    }
    try {
      super.stop()
    } catch (e: Throwable) {
      logger.error("Error occurs while shutting down application", e)
    }
  }
}
