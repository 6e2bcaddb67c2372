/*
 * Extends the desktop container with one module that registers this application's services, a
 * view-model factory for each screen and a view factory for each view type. Most services are
 * singletons built on first lookup. The two settings providers bound with eagerSingleton are built
 * when the container is created. ScreenCastStepProcessingUnit and ObjectMapper are bound with
 * overrides set, so each takes the place of an existing binding of the same type. A screen gets
 * its view model from a factory that takes its Lifetime plus screen arguments, then calls
 * viewInstance, which finds the factory from that view-model type to the view type and invokes it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopAssistApplicationContainer
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultTestElementIconService
import com.jetbrains.assist.desktop.model.resourceAccess.DesktopTestCaseStepResourceManager
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.views.MainView
import java.util.prefs.PreferencesFactory
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.integrations.testrail.RecordedTestRailStatusesProvider
import com.jetbrains.test.assist.model.persistance.session.json.ObjectMapperFactory
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultConnectionSettingsProvider
import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider
import org.kodein.di.generic.provider
import org.kodein.di.generic.eagerSingleton
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.YouTrackAttachmentModel
import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView
import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView
import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView
import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import com.jetbrains.test.assist.desktop.views.settings.SettingsView
import com.jetbrains.test.assist.desktop.views.youtrack.CreateIssueResultView
import com.jetbrains.test.assist.desktop.views.youtrack.EditIssueView
import com.jetbrains.test.assist.desktop.views.youtrack.SelectTestsView
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.test.youtrack.client.dto.Issue
import javafx.collections.ObservableList
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import com.jetbrains.test.assist.desktop.views.sessions.SessionReportView
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import com.jetbrains.assist.desktop.viewModels.ViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference

/**
 * Container that keeps every desktop binding and adds this application's services, one view-model
 * factory per screen and one view factory per view type.
 */
class TestAssistApplicationContainer(private val application: DesktopApplication) : DesktopAssistApplicationContainer(application) {

    /**
     * The base list is returned with one module appended. A factory with several arguments is
     * keyed by the argument types in the order its lambda declares them. For example,
     * SelectTestPlanViewModel must be asked for with a Lifetime, an ImportService and a
     * ConnectionSettings, in that order. Each factory call builds a new view model, while
     * singletons are shared. AutoVideoRecordingController is bound to the
     * ScreenCastStepProcessingUnit singleton, so both types resolve to the same object. Anything
     * that takes the container's ObjectMapper reads reports through
     * RecordedTestRailStatusesProvider.
     */
    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> {
        // Base modules stay first in the list; the appended module adds this application's
        // services, view models and views.
        return super.containerModules(baseModules) +
                Kodein.Module("Test Assist Container Module", init = {
                    bind() from singleton { ApplicationConfigurationBinding(this) }
                    bind<PersistentFileNameProvider>() with singleton { DefaultPersistentFileNameProviderBinding(this) }
                    bind<PreferencesFactory>() with singleton { TestAssistFileSystemXmlPreferencesFactoryBinding(this) }
                    bind<TestElementIconService>() with singleton { DefaultTestElementIconService(instance()) }
                    bind<FileExtractionService>() with singleton { DefaultFileExtractionService(instance()) }
                    bind<TestCaseStepResourceManager>() with singleton { DesktopTestCaseStepResourceManager(instance()) }

                    bind() from singleton { SessionReportJournalViewModelBuilderFactory(this) }

                    // Capture: screenshots, and screencasts through ffmpeg.
                    bind<ScreenshotManager>() with singleton { DefaultScreenshotManagerProvider(this) }
                    bind<ScreenshotService>() with singleton { ScreenshotServiceProvider(this) }
                    bind<ScreenRecorderFactory>() with singleton { FfmpegRecorderFactoryProvider(this) }
                    bind<ScreenCastService>() with singleton { ScreenCastServiceProvider(this) }
                    bind<ScreenshotStepProcessingUnit>() with provider { ScreenshotStepProcessingUnitProvider(this) }
                    // One unit records the screencast steps and tells the session screen about it.
                    bind<ScreenCastStepProcessingUnit>(overrides = true) with singleton { ScreenCastStepProcessingUnit(instance(), instance(), instance()) }
                    bind<AutoVideoRecordingController>() with singleton { instance<ScreenCastStepProcessingUnit>() }

                    // Servers: saved connections, test-plan imports and report exports.
                    bind<ConnectionsService>() with singleton { DefaultConnectionsServiceBinding(this) }
                    bind<ImportServicesProvider>() with singleton { ContainerImportServicesProviderBinding(this) }
                    bind() from singleton { TestRailImportServiceBinding(this) }
                    // Reports are read with the statuses they record, those of a TestRail session too.
                    bind<ObjectMapper>(overrides = true) with singleton { ObjectMapperFactory.newMapper(RecordedTestRailStatusesProvider(instance())) }
                    bind() from singleton { TestRailExportServiceBinding(this) }
                    bind<SessionReportExportingServicesProvider>() with singleton { ContainerSessionReportExportingServicesProviderBinding(this) }
                    bind() from singleton { AllureExportingServiceBinding(this) }
                    bind<VaultConnectionSettingsProvider>() with eagerSingleton { DefaultVaultConnectionSettingsProviderBinding(this) }
                    bind() from singleton { VaultExportServiceBinding(this) }
                    bind<YouTrackSettingsProvider>() with eagerSingleton { YouTrackSettingsProviderBinding(this) }
                    bind() from singleton { YouTrackClientBinding(this) }

                    // One factory a screen: the lifetime of the screen, then what it shows.
                    bind<MainSceneViewModel>() with factory { lifetime: Lifetime -> MainSceneViewModelFactory(lifetime) }
                    bind<BundleExplorerViewModel>() with factory { lifetime: Lifetime, bundle: BundleViewModel ->
                        BundleExplorerViewModelFactory(this, lifetime, bundle)
                    }
                    bind<SettingsViewModel>() with factory { lifetime: Lifetime -> SettingsViewModelFactory(lifetime) }
                    bind<ExploratoryTestSessionViewModel>() with factory { lifetime: Lifetime -> ExploratoryTestSessionViewModelFactory(this, lifetime) }
                    bind<GuidedTestsSessionViewModel>() with factory { lifetime: Lifetime, controller: GuidedTestsSessionController ->
                        GuidedTestsSessionViewModelFactory(this, lifetime, controller)
                    }
                    bind<GuidedTestsSessionPlaylistViewModel>() with factory { lifetime: Lifetime, playlist: GuidedTestsSessionPlaylist ->
                        GuidedTestsSessionPlaylistViewModelFactory(this, lifetime, playlist)
                    }
                    bind<SessionReportViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport ->
                        SessionReportViewModelFactory(this, lifetime, report)
                    }
                    bind<ListConnectionsViewModel>() with factory { lifetime: Lifetime -> ListConnectionsViewModelFactory(this, lifetime) }
                    bind<CreateConnectionViewModel>() with factory { lifetime: Lifetime -> CreateConnectionViewModelFactory(this, lifetime) }
                    bind<SelectTestPlanViewModel>() with factory { lifetime: Lifetime, service: ImportService, connection: ConnectionSettings ->
                        SelectTestPlanViewModelFactory(this, lifetime, service, connection)
                    }
                    bind<ImportTestPlanViewModel>() with factory { lifetime: Lifetime, service: ImportService, connection: ConnectionSettings, plan: TmsTestPlan ->
                        ImportTestPlanViewModelFactory(this, lifetime, service, connection, plan)
                    }
                    bind<SelectTestsViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport, tests: ObservableList<TestCaseReportViewModel> ->
                        SelectTestsViewModelFactory(lifetime, report, tests)
                    }
                    bind<EditIssueViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport, tests: Set<TestCaseReportViewModel> ->
                        EDIT_ISSUES_VIEW_MODEL_FACTORY(lifetime, report, tests)
                    }
                    bind<CreateIssueResultViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport, issue: Issue, attachments: List<YouTrackAttachmentModel> ->
                        CreateIssueResultViewModelFactory(lifetime, report, issue, attachments)
                    }

                    // One factory from any view model to its view, as ApplicationContainerViewFactory asks.
                    bind<View<ViewModel>>() with factory { viewModel: ViewModel ->
                        @Suppress("UNCHECKED_CAST")
                        ViewFactory()(this, viewModel) as View<ViewModel>
                    }
                    bindView<MainView, MainSceneViewModel> { MainViewFactory()(this, it) as MainView }
                    bindView<BundleExplorerView, BundleExplorerViewModel> { BundleExplorerView(it) }
                    bindView<SessionReportView, SessionReportViewModel> { SessionReportView(it) }
                    bindView<GuidedTestsSessionView, GuidedTestsSessionViewModel> { GuidedTestsSessionView(it) }
                    bindView<GuidedTestsSessionPlaylistView, GuidedTestsSessionPlaylistViewModel> {
                        // Inside bindView, the lambda's receiver is the lookup's BindingKodein,
                        // which is passed as the factory's first argument. The lambda's argument
                        // is the view model, already typed as GuidedTestsSessionPlaylistViewModel
                        // and never null because TViewModel is bounded by Any. A new factory
                        // object and a new view are made on every lookup, so nothing is kept
                        // between two screens. The factory returns View<*>. The cast narrows that
                        // result to the type this binding is registered under, and throws
                        // ClassCastException if a different view comes back.
                        GuidedTestsSessionPlaylistViewFactory()(this, it) as GuidedTestsSessionPlaylistView
                    }
                    bindView<ExploratoryTestSessionView, ExploratoryTestSessionViewModel> {
                        // Worked example: viewInstance<ExploratoryTestSessionViewModel,
                        // ExploratoryTestSessionView>(arg = viewModel) builds its key from
                        // argument type ExploratoryTestSessionViewModel, result type
                        // ExploratoryTestSessionView and a null tag. That key matches the binding
                        // bindView registers here, so the lambda runs with that view model. The
                        // factory's View<*> result is then cast to ExploratoryTestSessionView
                        // before it is returned to the screen. The generic View<ViewModel> binding
                        // is keyed on ViewModel instead, so it is reached only when asked for with
                        // that argument type.
                        ExploratoryTestSessionViewFactory()(this, it) as ExploratoryTestSessionView
                    }
                    bindView<SettingsView, SettingsViewModel> { SettingsViewFactory()(this, it) as SettingsView }
                    bindView<ListConnectionsView, ListConnectionsViewModel> { ListConnectionsViewFactory()(this, it) as ListConnectionsView }
                    bindView<CreateConnectionView, CreateConnectionViewModel> { CreateConnectionViewFactory()(this, it) as CreateConnectionView }
                    bindView<SelectTestPlanView, SelectTestPlanViewModel> { SelectTestPlanViewFactory()(this, it) as SelectTestPlanView }
                    bindView<ImportTestPlanView, ImportTestPlanViewModel> { ImportTestPlanViewFactory()(this, it) as ImportTestPlanView }
                    bindView<SelectTestsView, SelectTestsViewModel> { SelectTestsView(it) }
                    bindView<EditIssueView, EditIssueViewModel> { EditIssueView(it) }
                    bindView<CreateIssueResultView, CreateIssueResultViewModel> { CreateIssueResultView(it) }
                })
    }

    // Binds a view type to a factory that creates the view from its view model
    private inline fun <reified TView : View<out TViewModel>, reified TViewModel: Any> Kodein.Builder.bindView(crossinline creator: BindingKodein<*>.(TViewModel)->TView) {
        // Factory binding, so every lookup builds a new view from the view model passed in;
        // reified types keep TView and TViewModel.
        bind<TView>() with factory { viewModel: TViewModel -> creator(viewModel) }
    }
}

/*
 * Reified type parameters keep the view model and view types for the factory lookup
 */
internal inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>>
    /**
     * Finds the factory that takes a TViewModel and builds a TView under the given tag, then calls
     * it with arg.
     */
    DKodeinAware.viewInstance(tag: Any? = null, arg: TViewModel) =
        dkodein.Factory(
            TT(object : TypeReference<TViewModel>() {}),
            TT(object : TypeReference<TView>() {}),
            tag
        ).invoke(arg)
