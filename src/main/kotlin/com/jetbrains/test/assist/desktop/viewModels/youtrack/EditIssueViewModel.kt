/*
 * Backs the form for filing an issue about the selected test cases. It prefills the summary and
 * description from the tests' outcomes, loads the project list in the background and collects the
 * files linked to the tests as attachments. createIssue() creates the issue in the chosen project,
 * then opens the result screen with the attachments that are still ticked. toReadableSize formats
 * byte counts for that result screen.
 */
package com.jetbrains.test.assist.desktop.viewModels.youtrack

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.fileName
import com.jetbrains.test.assist.model.journaling.sourcePath
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.test.youtrack.client.dto.Project
import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.kodein.di.generic.M
import org.kodein.di.generic.instance

/**
 * Shifts right by 10 while the value exceeds 1,048,576, then moves up one more unit if it is still
 * over 1024. The division by 1024 happens only when printing, which keeps one decimal. Example:
 * 5,000,000 becomes 4882 at index 1, then index 2, giving 4.8 MB. 2000 gives 2.0 kB, and exactly
 * 1024 stays 1024 B.
 */
fun Long.toReadableSize(): String {
    var unitIndex = 0
    var bytes = this
    while (bytes > 1024 * 1024) {
        bytes = bytes shr 10
        unitIndex++
    }
    if (bytes > 1024) {
        unitIndex++
    }
    if (unitIndex == 0) {
        return "$bytes B"
    }
    return "%.1f %cB".format(bytes / 1024f, " kMGTPE"[unitIndex])
}

class EditIssueViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val sessionReport: PersistentSessionReport,
    selectedTests: Set<TestCaseReportViewModel>,
    availableTestExecutionStatusesProvider: AvailableTestExecutionStatusesProvider,
    private val youTrackClient: YouTrackClient,
    private val fileExtractionService: FileExtractionService
) : ViewModel(lifetime, configuration, navigationController) {
    /**
     * These are declared before the text properties because properties initialize in order.
     * generateSummary and generateDescription read selectedTests and isFailed during construction.
     */
    private val selectedTests = selectedTests
    private val availableTestExecutionStatusesProvider = availableTestExecutionStatusesProvider
    /**
     * Only the provider's default negative status counts as failed. Any other status is described
     * as passed.
     */
    private val isFailed: (TestCaseReportViewModel) -> Boolean = { it.status == availableTestExecutionStatusesProvider.defaultForNegativeOutcome }

    val summaryTextProperty: SimpleStringProperty = SimpleStringProperty().apply { set(generateSummary()) }
    val descriptionTextProperty: SimpleStringProperty = SimpleStringProperty().apply { set(generateDescription()) }
    /**
     * The list starts empty, so a view bound to it shows projects only after the request returns.
     */
    val projects: ObservableList<Project> = FXCollections.observableArrayList<Project>().also { projects ->
        // Projects are loaded without blocking and appended on the UI thread once available
        GlobalScope.launch(Dispatchers.Main) {
            projects.addAll(youTrackClient.retrieveProjectList())
        }
    }!!
    val selectedProject = SimpleObjectProperty<Project>()

    val attachments: ObservableList<YouTrackAttachmentModel> = FXCollections.observableList(collectAttachments())!!

    fun navigateBack() {
        navigationController.navigateBack()
    }

    /**
     * Does nothing when no project is selected. runBlocking holds the calling thread until the
     * issue is created. Only then does it navigate, passing the new issue and just the ticked
     * attachments to the result view model resolved through kodein.
     */
    fun createIssue() {
        if (selectedProject.value != null) {
            runBlocking {
                val selectedProjectValue = selectedProject.value!!
                val createdIssue = youTrackClient.createIssue(
                    selectedProjectValue,
                    summaryTextProperty.value,
                    descriptionTextProperty.value
                )

                navigationController.navigateTo { viewModelLifetime ->
                    val resultViewModel: CreateIssueResultViewModel by kodein.instance(arg = M(viewModelLifetime, sessionReport, createdIssue, attachments.filter { it.isSelected.value }))
                    resultViewModel
                }
            }
        }
    }


    /**
     * Two or more failed tests give "Failed N tests". Exactly one gives that test's text followed
     * by "failed". None gives the placeholder "Summary".
     */
    private fun generateSummary(): String {
        val failedTestsCount = selectedTests.count(isFailed)
        return if (selectedTests.count(isFailed) > 1)
            "Failed $failedTestsCount tests"
        else if (failedTestsCount == 1)
            "${selectedTests.first(isFailed)} failed"
        else "Summary"
    }

    private fun generateDescription(): String = buildString {
        // Sorting descending by the Boolean puts failed tests first, because true sorts above
        // false. The sort is stable, so each group keeps the set's order.
        selectedTests.sortedByDescending(isFailed).forEach {
            append(describeTest(it))
        }
    }

    /**
     * Builds one block per test: a header with the status, the summary message, the steps numbered
     * from 1 with their status names, and a dashed separator.
     */
    private fun describeTest(testCaseReportViewModel: TestCaseReportViewModel): String = buildString {
        append("Test: $testCaseReportViewModel ${textStatus(testCaseReportViewModel)}\n\n")
        append("${summaryMessage(testCaseReportViewModel)}\n\n")

        append("Steps:\n")
        testCaseReportViewModel.steps.forEachIndexed { i, it -> append("${i + 1}. $it - ${it.status.name}\n") }
        append("----------------\n")
    }

    private fun textStatus(testCaseReportViewModel: TestCaseReportViewModel) =
        if (isFailed(testCaseReportViewModel)) "failed"
        else "passed"

    /**
     * Uses the first status entry among the test's journal entries. A test without one gets an
     * empty message, caught from the NoSuchElementException that first throws.
     */
    private fun summaryMessage(testCaseReportViewModel: TestCaseReportViewModel): String {
        return try {
            testCaseReportViewModel.relatedJournalEntries.first { it.entry.data is TestExecutionStatusEntryData }.entry.data.let { it as TestExecutionStatusEntryData }.summaryMessage
        } catch (e: NoSuchElementException) {
            ""
        }
    }

    /**
     * Built once at construction. A file linked to several selected tests appears once per test.
     * Each file is a temporary copy taken out of the report (the upload deletes it afterwards); a
     * file that cannot be taken out is left out.
     */
    private fun collectAttachments(): List<YouTrackAttachmentModel> {
        // Each attachment shows the original file name and uses the source path as its tooltip,
        // while its file data points at the extracted file.
        return selectedTests.flatMap { test ->
            test.relatedJournalEntries.filter { it.entry.data is FileEntryData }
                .mapNotNull {
                    with(it.entry.data as FileEntryData) {
                        fileExtractionService.extractFileIfRequired(sessionReport, it.entry.id, this).getOrNull()
                            ?.let { copy -> YouTrackAttachmentModel(fileName, sourcePath, FileEntryData(copy)) }
                    }
                }
        }
    }
}
