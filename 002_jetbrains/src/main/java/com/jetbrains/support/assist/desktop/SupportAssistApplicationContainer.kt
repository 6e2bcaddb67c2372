package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.BaseApplicationContainer
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.factories.ViewFactory
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.support.assist.desktop.views.BundleExplorerView
import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView
import com.jetbrains.test.assist.desktop.PredefinedFontFactory
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import com.jetbrains.util.concurrent.MainThreadDispatcher
import java.util.prefs.PreferencesFactory
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import com.jetbrains.assist.desktop.viewModels.ViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.generic

open class SupportAssistApplicationContainer(val application: SupportAssistApplication) : BaseApplicationContainer() {

  /**
   * Returns the base modules followed by this module. Under Kodein a type may be bound only once
   * unless overriding is allowed, so none of these types may also be bound in the base modules.
   */
  override fun containerModules(baseModules: List<Kodein.Module>)
      = super.containerModules(baseModules) + Kodein.Module("Support Assist Container Module") {

    // A singleton runs its lambda once, on first retrieval. Later changes to the source property
    // are not seen; compare the provider for PredefinedFontFactory below.
    bind<MainThreadDispatcher>() with singleton { application.mainThreadDispatcher }

    bind<ApplicationParameters>() with singleton { container.applicationParameters }

    bind<PreferencesFactory>() with singleton { container.preferencesFactory }

    bind<PersistentFileNameProvider>() with singleton { container.persistentFileNameProvider }

    bind<SessionReportExportingServicesProvider>() with singleton { container.sessionReportExportingServicesProvider }

    bind<ViewFactory>() with singleton { application.planWorkflowViewFactory }

    bind<ScreenRecorderFactory>() with singleton { container.screenRecorderFactory }

    bind<ScreenCastService>() with singleton { container.screenCastService }

    bind<ScreenCastStepProcessingUnit>() with singleton { container.screenCastStepProcessingUnit }

    bind<ScreenshotService>() with singleton { container.screenshotServiceMock }

    bind<ScreenshotManager>() with singleton { container.screenshotManager }

    bind<ScreenshotStepProcessingUnit>() with singleton { container.screenshotStepProcessingUnit }


    // region ViewModels

    bind<BundleExplorerViewModel>() with provider { BundleExplorerViewModel(instance(), instance(), instance(), instance()) }

    // View models use provider, so every retrieval builds a new instance and views never share
    // one.
    bind<GuidedTestsSessionPlaylistViewModel>() with provider { GuidedTestsSessionPlaylistViewModel(instance(), instance()) }

    bind<GuidedTestsSessionViewModel>() with provider {
      // Each instance() resolves by the constructor parameter's type, so every parameter type
      // needs a binding. A missing one fails only when this provider first runs, not when the
      // container is built.
      GuidedTestsSessionViewModel(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance())
    }

    bind<ExploratoryTestSessionViewModel>() with provider { ExploratoryTestSessionViewModel(instance()) }


    bind<SessionReportViewModel>() with provider { SessionReportViewModel(instance(), instance(), instance()) }

    bind<SessionReportJournalViewModelBuilder>() with provider {
      SessionReportJournalViewModelBuilder(
          instance(), instance(), instance(), instance(),
          instance(), instance(), instance(), instance(),
          instance())
    }

    bind<MainSceneViewModel>() with provider { MainSceneViewModel(instance(), instance(), instance(), instance(), instance(), instance(), instance()) }

    // endregion ViewModels


    bind<PredefinedFontFactory>() with provider { container.predefinedFontFactory }


    // region Views

    bindView<BundleExplorerView, BundleExplorerViewModel> { _, vm -> BundleExplorerView(vm) }

    // bindView registers a factory binding, so the view can only be retrieved by passing in a
    // GuidedTestsSessionViewModel. The BindingKodein argument is ignored here.
    bindView<GuidedTestsSessionView, GuidedTestsSessionViewModel> { _, vm -> GuidedTestsSessionView(vm) }

    bindView<SessionReportView, SessionReportViewModel> { _, vm -> SessionReportView(vm) }

    // endregion Views
  }


  // Binds a view type to a factory that builds the view from its view model
  protected inline fun <reified TView : View<out TViewModel>, reified TViewModel : Any> Kodein.Builder.bindView(
      noinline creator: (BindingKodein<*>, TViewModel) -> TView) =
      bind<TView>() with factory { vm : TViewModel -> creator(this, vm) }
}

/**
 * Resolves the Kodein factory bound for this view-model type, view type and tag, then calls it
 * with arg.
 */
inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>> DKodeinAware.viewInstance(
    tag: Any? = null,
    arg: TViewModel
): TView {
    return dkodein.Factory(
        generic<TViewModel>(),
        generic<TView>(),
        tag
    ).invoke(arg)
}
