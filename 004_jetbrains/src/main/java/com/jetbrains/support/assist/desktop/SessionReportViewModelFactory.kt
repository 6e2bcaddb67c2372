/*
 * Builds the view model for one saved session report from container services and the report
 * supplied by the caller. It is the same pattern as the guided session factory: a function-typed
 * object that runs inside the Kodein binding context. The lifetime and the persistent report are
 * the only per-call inputs. Everything else is resolved from the container by type, including
 * three separate dispatchers, the zip report writer and the recent-items services.
 */
package com.jetbrains.support.assist.desktop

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
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Declared as a function object so it can be handed over as a factory value. Its private
 * visibility keeps direct references inside this file.
 */
private object SessionReportViewModelFactory : (BindingKodein<*>, Lifetime, PersistentSessionReport) -> SessionReportViewModel {
  /**
   * The report parameter is named testSessionReport here but is forwarded as
   * persistentSessionReport. A caller that opens two reports gets two view models sharing
   * container services but holding different reports.
   */
  override fun invoke(
    factory: BindingKodein<*>,
    viewModelLifetime: Lifetime,
    testSessionReport: PersistentSessionReport
  ): SessionReportViewModel = with(factory) {
    // Inside with(factory), each instance<T>() call looks up a binding by the requested type.
    // Because the arguments are named, their order here does not have to match the constructor's
    // declared order. A missing binding for any listed type makes invoke fail when it is called.
    SessionReportViewModel(
      viewModelLifetime = viewModelLifetime,
      applicationConfiguration = instance<ApplicationConfiguration>(),
      applicationContainer = instance<ApplicationContainer>(),
      viewModelNavigationController = instance<ViewModelNavigationController>(),
      journalViewModelBuilder = instance<SessionReportJournalViewModelBuilder>(),
      ioDispatcher = instance<InputOutputDispatcher>(),
      backgroundThreadDispatcher = instance<BackgroundThreadDispatcher>(),
      mainThreadDispatcher = instance<MainThreadDispatcher>(),
      availableTestExecutionStatusesProvider = instance<AvailableTestExecutionStatusesProvider>(),
      reportExportingServicesProvider = instance<SessionReportExportingServicesProvider>(),
      persistentSessionReport = testSessionReport,
      reportWriter = instance<ZipSessionReportWriter>(),
      fileExtractionService = instance<FileExtractionService>(),
      recentItemsService = instance<RecentItemsService>(),
      publicationsService = instance<RecentItemsPublicationsService>()
    )
  }
}
