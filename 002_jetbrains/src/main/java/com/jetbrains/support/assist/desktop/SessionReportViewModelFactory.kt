package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * Implements the three-argument function type, so this object can serve directly as a factory. The
 * lifetime and report come from each call; every other argument is resolved from the container.
 */
internal object SessionReportViewModelFactory : ((BindingKodein<*>, Lifetime, PersistentSessionReport) -> SessionReportViewModel) {
    /**
     * The binding context must also implement DKodeinAware. If it does not, the cast throws
     * ClassCastException before any dependency is resolved.
     */
    override fun invoke(
            bindingKodein: BindingKodein<*>,
            viewModelLifetime: Lifetime,
            testSessionReport: PersistentSessionReport): SessionReportViewModel {
        // Every dependency is resolved untagged from the binding's DKodein
        val closestDKodein = (bindingKodein as DKodeinAware).dkodein
        // Each Instance lookup throws if no binding exists for its type. Arguments are resolved in
        // source order, and testReport is passed through without a container lookup.
        return SessionReportViewModel(
                viewModelLifetime = viewModelLifetime,
                configuration = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryApplicationConfigurationTypeReference())),
                applicationContainer = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryApplicationContainerTypeReference())
                ),
                viewModelNavigationController = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryViewModelNavigationControllerTypeReference())
                ),
                sessionReportJournalBuilder = closestDKodein.Instance(
                        TT(SessionReportViewModelFactorySessionReportJournalViewModelBuilderTypeReference())
                ),
                ioDispatcher = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryInputOutputDispatcherTypeReference())
                ),
                backgroundMainThreadDispatcher = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryBackgroundThreadDispatcherTypeReference())
                ),
                mainThreadDispatcher = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryMainThreadDispatcherTypeReference())
                ),
                availableTestExecutionStatusesProvider = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryAvailableTestExecutionStatusesProviderTypeReference())
                ),
                exportingServicesProvider = closestDKodein.Instance(
                        TT(SessionReportViewModelFactorySessionReportExportingServicesProviderTypeReference())
                ),
                testReport = testSessionReport,
                testReportWriter = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryZipSessionReportWriterTypeReference())
                ),
                fileExtractionService = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryFileExtractionServiceTypeReference())
                ),
                recentItemsService = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryRecentItemsServiceTypeReference())
                ),
                recentItemsPersistenceService = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryRecentItemsPublicationsServiceTypeReference())
                ),
        )
    }
}
