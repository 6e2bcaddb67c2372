/*
 * Lets the user pick tests from a session report, optionally showing only failed ones, and then
 * hands the picked tests to the issue editing screen. filteredTests is a live view over the given
 * tests, and the showOnlyFailedTests setter swaps its predicate. selectTest, unselectTest and
 * isTestSelected work on a separate set. next() resolves EditIssueViewModel through kodein with
 * the new screen's lifetime, the report and a copy of that set.
 */
package com.jetbrains.test.assist.desktop.viewModels.youtrack

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import javafx.collections.ObservableList
import javafx.collections.transformation.FilteredList
import org.kodein.di.generic.M
import org.kodein.di.generic.instance

class SelectTestsViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val sessionReport: PersistentSessionReport,
    tests: ObservableList<TestCaseReportViewModel>,
    val availableTestExecutionStatusesProvider: AvailableTestExecutionStatusesProvider
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * Created with no predicate, so every test shows at first, which matches showOnlyFailedTests
     * starting as false.
     */
    val filteredTests = FilteredList(tests)

    /**
     * Selection is kept apart from the filter, so tests hidden by showOnlyFailedTests stay
     * selected and are still passed on by next().
     */
    private val selectedTestsSet = mutableSetOf<TestCaseReportViewModel>()

    var showOnlyFailedTests: Boolean = false
        set(value) {
            field = value
            // When off, every test passes. When on, only tests whose status equals the provider's
            // negative-outcome default remain.
            filteredTests.setPredicate { !value || it.status == availableTestExecutionStatusesProvider.defaultForNegativeOutcome }
        }

    /**
     * Set semantics: selecting the same test twice keeps one entry.
     */
    fun selectTest(test: TestCaseReportViewModel) {
        selectedTestsSet.add(test)
    }

    /**
     * Removing a test that was never selected does nothing.
     */
    fun unselectTest(test: TestCaseReportViewModel) {
        selectedTestsSet.remove(test)
    }

    fun isTestSelected(test: TestCaseReportViewModel): Boolean {
        return selectedTestsSet.contains(test)
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun next() {
        navigationController.navigateTo { viewModelLifetime ->
            val editIssueViewModel: EditIssueViewModel by kodein.instance(
                arg = M(viewModelLifetime, sessionReport, selectedTestsSet.toSet())
            )
            editIssueViewModel
        }
    }

}
