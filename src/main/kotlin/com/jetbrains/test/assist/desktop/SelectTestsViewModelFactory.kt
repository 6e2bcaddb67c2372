/*
 * Builds a SelectTestsViewModel from the caller's lifetime, session report and observable test
 * list, adding services taken from the Kodein container. The configuration and navigation
 * controller are resolved by declared type on each call. The statuses provider is derived from the
 * session report through the statusesProvider extension, whose argument is itself resolved from
 * the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.statusesProvider
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider

import javafx.collections.ObservableList

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * The tests list is passed on as the same ObservableList object, not a copy, so later changes to
 * it stay visible to the view model.
 */
internal val SelectTestsViewModelFactory: BindingKodein<*>.(Lifetime, PersistentSessionReport, ObservableList<TestCaseReportViewModel>) -> SelectTestsViewModel =
    { viewModelLifetime: Lifetime, sessionReport: PersistentSessionReport, tests: ObservableList<TestCaseReportViewModel> ->
        val resolvedApplicationConfiguration: ApplicationConfiguration = instance()
        val navigationController: ViewModelNavigationController = instance()
        val statusesProvider: AvailableTestExecutionStatusesProvider = sessionReport.statusesProvider(instance())

        SelectTestsViewModel(viewModelLifetime, resolvedApplicationConfiguration, navigationController, sessionReport, tests, statusesProvider)
    }
