/*
 * Builds a SessionReportViewModel inside a Kodein binding. The caller passes the view model's
 * lifetime and the persisted report, and every other constructor argument is fetched by type from
 * the binding's DKodein. Each fetch wraps a TypeReference subclass in TT, which reads the
 * subclass's captured generic argument and turns it into the Kodein type token used as the lookup
 * key. The object holds no state, so one instance serves every call, and each call builds a new
 * view model with its own set of lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * Declared as a plain function type rather than as a class with a named method, so it can be
 * handed to anything that accepts a (BindingKodein<*>, Lifetime, PersistentSessionReport) ->
 * SessionReportViewModel function.
 */
internal object SessionReportViewModelFactory : ((BindingKodein<*>, Lifetime, PersistentSessionReport) -> SessionReportViewModel) {
    /**
     * The lookup key is the captured type, not the reference class, so two references with the
     * same target are interchangeable:
     * SessionReportViewModelFactoryInputOutputDispatcherTypeReference and
     * CaptureServicesInputOutputDispatcherTypeReference both produce the InputOutputDispatcher
     * token. A new constructor argument of an unbound type still compiles, and the call fails only
     * when it is invoked.
     */
    override fun invoke(
            bindingKodein: BindingKodein<*>,
            viewModelLifetime: Lifetime,
            testSessionReport: PersistentSessionReport): SessionReportViewModel {
        // Every dependency is resolved untagged from the binding's DKodein
        val closestDKodein = bindingKodein.dkodein
        // Each Instance lookup throws if no binding exists for its type. Arguments are resolved in
        // source order, and the report is passed through without a container lookup.
        return SessionReportViewModel(
                lifetime = viewModelLifetime,
                configuration = closestDKodein.Instance(
                        TT(ApplicationConfigurationType())),
                appContainer = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryApplicationContainerTypeReference())
                ),
                navigationController = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryViewModelNavigationControllerTypeReference())
                ),
                viewModelBuilder = closestDKodein.Instance(
                        TT(SessionReportViewModelFactorySessionReportJournalViewModelBuilderTypeReference())
                ),
                ioDispatcher = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryInputOutputDispatcherTypeReference())
                ),
                backgroundDispatcher = closestDKodein.Instance(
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
                sessionReport = testSessionReport,
                sessionReportWriter = closestDKodein.Instance(
                        TT(ZipSessionReportWriterInstanceType())
                ),
                fileExtractionService = closestDKodein.Instance(
                        TT(FileExtractionServiceInstanceType())
                ),
                recentItemsService = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryRecentItemsServiceTypeReference())
                ),
                recentItemsPublicationsService = closestDKodein.Instance(
                        TT(SessionReportViewModelFactoryRecentItemsPublicationsServiceTypeReference())
                ),
        )
    }
}
