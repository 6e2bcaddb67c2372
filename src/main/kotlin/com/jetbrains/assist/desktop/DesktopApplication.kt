/*
 * Abstract TornadoFX application base that holds a lazily built dependency container, resolves the
 * root lifetime and a scene view switcher from it through Kodein, and records the primary scene.
 * On start it logs Java and JavaFX versions and lets the framework build the primary scene. It
 * then sets the stage icons and calls the subclass's showFirstView. On stop it terminates the root
 * lifetime before the framework shuts down, logging errors from either step instead of rethrowing
 * them.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.assist.APPLICATION_LIFETIME_DEFINITION_TAG
import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.views.navigation.NavigationHistory
import com.jetbrains.assist.desktop.views.navigation.SceneViewSwitcher
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.scene.Scene
import javafx.stage.Stage
import kotlin.reflect.KClass
import org.apache.log4j.Logger
import org.kodein.di.generic.instance
import tornadofx.App
import tornadofx.NoPrimaryViewSpecified
import tornadofx.UIComponent

abstract class DesktopApplication : App() {
    protected val logger = Logger.getLogger(this::class.java)

    val container: Lazy<ApplicationContainer> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createComponentContainer() }
    /**
     * The delegate expression runs during construction, so container.value, and with it
     * createComponentContainer, is evaluated before subclass properties are initialized.
     */
    private val rootLifetimeDefinition by container.value.kodein.instance<LifetimeDefinition>(APPLICATION_LIFETIME_DEFINITION_TAG)

    override val primaryView: KClass<out UIComponent> = NoPrimaryViewSpecified::class

    abstract fun createComponentContainer(): ApplicationContainer

    val viewSwitcher: SceneViewSwitcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        with(container.value) {
            val lifetime: Lifetime by kodein.instance()
            val application: DesktopApplication by kodein.instance()
            val setter: StageIconsSetter by kodein.instance()
            val dispatcher: MainThreadDispatcher by kodein.instance()

            SceneViewSwitcher(lifetime, application, setter, dispatcher)
        }
    }

    val navigationHistory = NavigationHistory()

    var primaryScene: Scene? = null
    var initialView: NoPrimaryViewSpecified? = null

    override fun createPrimaryScene(view: UIComponent): Scene {
        // The cast assumes the framework passes an instance of the primaryView type declared
        // above.
        initialView = view as NoPrimaryViewSpecified
        primaryScene = super.createPrimaryScene(view)

        return primaryScene!!
    }

    private fun getSysprop(name: String) = System.getProperty(name)

    override fun start(stage: Stage) {
        logger.info("JDK: ${getSysprop("java.vendor")} ${getSysprop("java.vendor.version")}")
        logger.info("JRE: ${getSysprop("java.runtime.name")} ${getSysprop("java.runtime.version")}")
        logger.info("JavaFX: ${getSysprop("javafx.version")}")
        logger.info("JavaFX Runtime: ${getSysprop("javafx.runtime.version")}")

        container.value
        // The framework's start builds the primary scene, so primaryScene and initialView are set
        // before icons are applied and the first view is shown.
        super.start(stage)
        val stageIconsSetter by container.value.kodein.instance<StageIconsSetter>()
        stageIconsSetter.setIcons(stage)

        showFirstView()
    }

    abstract fun showFirstView()

    override fun stop() {
        try {
            // Catching Throwable here keeps a lifetime failure from skipping super.stop().
            rootLifetimeDefinition.terminate()
        } catch (exception: Throwable) {
            logger.error("Error occurs while terminating root lifetime", exception)
        }

        try {
            super.stop()
        } catch (exception: Throwable) {
            logger.error("Error occurs while shutting down application", exception)
        }
    }
}
