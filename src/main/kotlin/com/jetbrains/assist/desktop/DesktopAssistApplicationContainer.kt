/*
 * Adds a Kodein module on top of the base container's modules that binds desktop implementations:
 * JavaFX application parameters, main-thread dispatching, serialization, settings, recent items,
 * views and navigation. The `DesktopApplication` given to the constructor is the root instance.
 * Other bindings pull their dependencies from the same graph through `instance()`.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.BaseApplicationContainer
import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.assist.desktop.views.factories.ApplicationContainerViewFactory
import com.jetbrains.assist.desktop.views.factories.ViewFactory
import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.recents.BasicRecentItemsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.OptionsRegistry
import com.jetbrains.settings.StaticOptionsRegistry
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.user.UserInformationService
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.eagerSingleton
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

abstract class DesktopAssistApplicationContainer(private val application: DesktopApplication) : BaseApplicationContainer() {
  /**
   * The desktop module is appended after the base modules, so its bindings join the base graph
   * rather than replace it.
   */
  override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> =
    super.containerModules(baseModules) + Kodein.Module("Desktop Assist Container Module") {
      // Registers the existing application object itself under its own type. Nothing is
      // constructed here.
      bind() from instance(application)
      bind<ApplicationParameters>() with singleton { JavaFxApplicationParameters(application.parameters) }
      bind() from singleton { StageIconsSetter(instance()) }
      bind<OptionsRegistry>() with singleton { StaticOptionsRegistry }
      // An eager singleton is created when the container is built, not on first lookup, so its
      // construction happens during startup.
      bind() from eagerSingleton { UserInformationService(instance()) }
      // A provider builds a new unit on every lookup, so each requester gets its own unit rather
      // than a shared one.
      bind<ScreenCastStepProcessingUnit>() with provider { ScreenCastStepProcessingUnit(instance(), instance(), instance()) }
      bind<MainThreadDispatcher>() with singleton { JavaFXMainThreadDispatcher }
      bind() from singleton { BasicRecentItemsService(instance()) }
      bind() from singleton { RecentItemsPublicationsService(instance()) }
      bind<JsonSerializationService>() with singleton { KotlinxSerializationService() }
      bind<SettingsService>() with singleton { DefaultSettingsService(instance(), instance()) }
      bind<ViewFactory>() with singleton { ApplicationContainerViewFactory(instance()) }
      bind() from singleton { ViewNavigationController(instance(), instance()) }
      // Aliases the interface to the `ViewNavigationController` singleton, so both types resolve
      // to one object and share its navigation state.
      bind<ViewModelNavigationController>() with singleton { instance<ViewNavigationController>() }
    }
}
