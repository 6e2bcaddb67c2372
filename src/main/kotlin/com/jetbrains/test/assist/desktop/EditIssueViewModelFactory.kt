package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.statusesProvider
import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.youtrack.client.YouTrackClient

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Builds an EditIssueViewModel on each call from the caller's lifetime, report and selected tests.
 * Because they come as a Set, each test appears at most once. All five services, including
 * YouTrackClient and FileExtractionService, are resolved per call and must be bound.
 */
internal val EDIT_ISSUES_VIEW_MODEL_FACTORY: BindingKodein<*>.(Lifetime, PersistentSessionReport, Set<TestCaseReportViewModel>) -> EditIssueViewModel =
    { viewModelLifetime: Lifetime, sessionReport: PersistentSessionReport, selectedTests: Set<TestCaseReportViewModel> ->
        val resolvedApplicationConfiguration: ApplicationConfiguration = instance()
        val navigationController: ViewModelNavigationController = instance()
        val statusesProvider: AvailableTestExecutionStatusesProvider = sessionReport.statusesProvider(instance())
        val youTrackClient: YouTrackClient = instance()
        val fileExtractionService: FileExtractionService = instance()

        EditIssueViewModel(
            viewModelLifetime, resolvedApplicationConfiguration, navigationController,
            sessionReport, selectedTests, statusesProvider, youTrackClient, fileExtractionService
        )
    }
