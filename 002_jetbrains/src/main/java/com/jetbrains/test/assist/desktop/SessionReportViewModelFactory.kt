/*
 * Assembles a SessionReportViewModel for one caller-supplied lifetime and persisted session
 * report. The object is itself a three-argument function type, so it can be passed anywhere such a
 * factory function is expected. Each dependency is fetched either through generic<T>() or through
 * TT over one of the TypeReference subclasses declared alongside it, which name the type to look
 * up.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic

// Builds a SessionReportViewModel, resolving every dependency except the lifetime and the report from Kodein
internal object SessionReportViewModelFactory :
    (BindingKodein<Any?>, Lifetime, PersistentSessionReport) -> SessionReportViewModel {
    /**
     * Each call constructs a new view model. If any requested type has no binding, the Instance
     * lookup throws before the constructor runs.
     */
    override fun invoke(
        kodeinAware: BindingKodein<Any?>,
        viewModelLifetime: Lifetime,
        testSessionReport: PersistentSessionReport
    ): SessionReportViewModel {
        // dkodein is the direct, non-lazy Kodein view, so every Instance call inside run resolves
        // immediately when invoke executes rather than being deferred.
        return kodeinAware.dkodein.run {
            // Arguments are passed by name, so their order here need not follow the constructor's
            // declaration. Thirteen of the fifteen arguments are container lookups, and the two
            // caller values go to associatedLifetime and passedSessionReport.
            SessionReportViewModel(
                associatedLifetime = viewModelLifetime,
                configuration = Instance(TT(ApplicationConfigurationReference())),
                container = Instance(generic<ApplicationContainer>()),
                navigationController = Instance(TT(ViewModelNavigationControllerReference())),
                sessionReportJournalViewModelBuilder = Instance(generic<SessionReportJournalViewModelBuilder>()),
                inputOutputDispatcher = Instance(TT(InputOutputDispatcherReference())),
                backgroundThreadScheduler = Instance(generic<BackgroundThreadDispatcher>()),
                mainThreadScheduler = Instance(TT(MainThreadDispatcherReference())),
                availableExecutionStatusesProvider = Instance(TT(AvailableTestExecutionStatusesProviderReference())),
                sessionReportExportingServicesProvider = Instance(generic<SessionReportExportingServicesProvider>()),
                passedSessionReport = testSessionReport,
                sessionReportWriter = Instance(generic<ZipSessionReportWriter>()),
                resourceExtractionService = Instance(TT(FileExtractionServiceReference())),
                recentItemsService = Instance(generic<RecentItemsService>()),
                recentItemsPublicationsService = Instance(generic<RecentItemsPublicationsService>())
            )
        }
    }
}
