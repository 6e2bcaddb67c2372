/*
 * Builds a SessionReportViewModel for one persistent session report, tied to a lifetime that the
 * caller supplies. The object itself implements a three-argument function type, so it can be
 * handed over anywhere such a function is expected, with no wrapper. On each call it resolves the
 * view model's services by type from the BindingKodein passed in. It then passes them by position
 * to the constructor, together with the caller's lifetime and report. It holds no state and caches
 * nothing, so every invocation constructs a new view model.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.statusesProvider
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

// Factory binding that builds a session report view model, resolving its services from the container.
internal object SessionReportViewModelFactory : (BindingKodein<*>, Lifetime, PersistentSessionReport) -> SessionReportViewModel {
    /**
     * The argument order must match the SessionReportViewModel constructor's parameter order. The
     * statuses provider is the only dependency not passed straight from the container: the
     * resolved AvailableTestExecutionStatusesProvider goes through the report's statusesProvider
     * extension, so the result depends on this report. Every other instance<T>() lookup is by type
     * alone. A missing binding therefore surfaces when the factory is invoked, not when it is
     * declared.
     */
    override fun invoke(factory: BindingKodein<*>, viewModelLifetime: Lifetime, testSessionReport: PersistentSessionReport): SessionReportViewModel =
        SessionReportViewModel(
            viewModelLifetime, factory.instance<ApplicationConfiguration>(), factory.instance<ApplicationContainer>(), factory.instance<ViewModelNavigationController>(),
            factory.instance<SessionReportJournalViewModelBuilder>(), factory.instance<InputOutputDispatcher>(), factory.instance<BackgroundThreadDispatcher>(),
            factory.instance<MainThreadDispatcher>(), testSessionReport.statusesProvider(factory.instance<AvailableTestExecutionStatusesProvider>()), factory.instance<SessionReportExportingServicesProvider>(),
            testSessionReport, factory.instance<ZipSessionReportWriter>(), factory.instance<FileExtractionService>(), factory.instance<RecentItemsService>(), factory.instance<RecentItemsPublicationsService>())
}
