package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.DesktopAssistApplicationContainer
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultTestElementIconService
import com.jetbrains.assist.desktop.model.resourceAccess.DesktopTestCaseStepResourceManager
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.support.assist.desktop.views.BundleExplorerView
import com.jetbrains.support.assist.desktop.views.MainView
import com.jetbrains.support.assist.desktop.views.sessions.SessionReportView
import com.jetbrains.test.assist.desktop.PredefinedFontFactory
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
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

open class SupportAssistApplicationContainer(val application: SupportAssistApplication) : DesktopAssistApplicationContainer(application) {

  /**
   * Returns the desktop modules followed by this module. Under Kodein a type may be bound only once
   * unless overriding is allowed, so none of these types may also be bound in the earlier modules.
   */
  override fun containerModules(baseModules: List<Kodein.Module>)
      = super.containerModules(baseModules) + Kodein.Module("Support Assist Container Module") {

    // A singleton runs its lambda once, on first retrieval. Preferences and session data live
    // under ~/.sa.
    bind<ApplicationConfiguration>() with singleton { ApplicationConfigurationBinding(this) }

    bind<PreferencesFactory>() with singleton { SupportAssistFileSystemXmlPreferencesFactoryBinding(this) }

    bind<PersistentFileNameProvider>() with singleton { DefaultPersistentFileNameProviderBinding(this) }

    bind<TestElementIconService>() with singleton { DefaultTestElementIconService(instance()) }

    bind<FileExtractionService>() with singleton { DefaultFileExtractionService(instance()) }

    bind<TestCaseStepResourceManager>() with singleton { DesktopTestCaseStepResourceManager(instance()) }

    bind<ConnectionsService>() with singleton { DefaultConnectionsServiceBinding(this) }

    bind<ImportServicesProvider>() with singleton { ContainerImportServicesProviderBinding(this) }

    // The report screen offers every exporting service bound here; this configuration has the
    // Vault upload only.
    bind<SessionReportExportingServicesProvider>() with singleton { ContainerSessionReportExportingServicesFactory(this) }

    bind<VaultConnectionSettingsProvider>() with singleton { VaultConnectionSettingsProviderBinding(this) }

    bind<VaultExportService>() with singleton { VaultExportServiceProvider(this) }

    bind<ScreenRecorderFactory>() with singleton { FfmpegRecorderFactoryProvider(this) }

    bind<ScreenCastService>() with singleton { ScreenCastServiceFactory(this) }

    // One unit records the screencast steps and tells the session screen about it.
    bind<ScreenCastStepProcessingUnit>(overrides = true) with singleton { ScreenCastStepProcessingUnit(instance(), instance(), instance()) }

    bind<AutoVideoRecordingController>() with singleton { instance<ScreenCastStepProcessingUnit>() }

    bind<ScreenshotService>() with singleton { ScreenshotServiceFactory(this) }

    bind<ScreenshotManager>() with singleton { DefaultScreenshotManagerProvider(this) }

    bind<ScreenshotStepProcessingUnit>() with singleton { ScreenshotStepProcessingUnitFactory(this) }


    // region ViewModels

    // View models use factories, so every retrieval builds a new instance on the lifetime (and
    // arguments) the caller gives, and views never share one.
    bind<MainSceneViewModel>() with factory { lifetime: Lifetime -> MainSceneViewModelBinding(this, lifetime) }

    bind<BundleExplorerViewModel>() with factory { lifetime: Lifetime, bundle: BundleViewModel ->
      BundleExplorerViewModelBinding(this, lifetime, bundle)
    }

    bind<GuidedTestsSessionPlaylistViewModel>() with factory { lifetime: Lifetime, playlist: GuidedTestsSessionPlaylist ->
      GuidedTestsSessionPlaylistViewModelFactory(this, lifetime, playlist)
    }

    bind<GuidedTestsSessionViewModel>() with factory { lifetime: Lifetime, controller: GuidedTestsSessionController ->
      // Every other constructor parameter type needs a binding. A missing one fails only when
      // this factory first runs, not when the container is built.
      GuidedTestsSessionViewModelFactory(this, lifetime, controller)
    }

    bind<ExploratoryTestSessionViewModel>() with factory { lifetime: Lifetime -> ExploratoryTestSessionViewModelFactory(this, lifetime) }


    bind<SessionReportViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport ->
      SessionReportViewModelFactory(this, lifetime, report)
    }

    bind<SessionReportJournalViewModelBuilder>() with provider { SessionReportJournalViewModelBuilderProvider(this) }

    // endregion ViewModels


    bind<PredefinedFontFactory>() with factory { fontFileName: String -> PredefinedFontFactoryProvider(this, fontFileName) }


    // region Views

    // The one factory from any view model to its view, which the view factory asks for. It
    // dispatches on the view model's class to the view bindings below.
    bind<View<out ViewModel>>() with factory { viewModel: ViewModel ->
      SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2()(this, viewModel) as View<out ViewModel>
    }

    bindView<MainView, MainSceneViewModel> { kodein, vm -> MainViewBinding()(kodein, vm) as MainView }

    bindView<BundleExplorerView, BundleExplorerViewModel> { _, vm -> BundleExplorerView(vm) }

    // bindView registers a factory binding, so the view can only be retrieved by passing in a
    // GuidedTestsSessionViewModel. The BindingKodein argument is ignored here.
    bindView<GuidedTestsSessionView, GuidedTestsSessionViewModel> { _, vm -> GuidedTestsSessionView(vm) }

    bindView<GuidedTestsSessionPlaylistView, GuidedTestsSessionPlaylistViewModel> { kodein, vm ->
      GuidedTestsSessionPlaylistViewBinding()(kodein, vm) as GuidedTestsSessionPlaylistView
    }

    bindView<ExploratoryTestSessionView, ExploratoryTestSessionViewModel> { kodein, vm ->
      ExploratoryTestSessionViewBinding()(kodein, vm) as ExploratoryTestSessionView
    }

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
