package com.jetbrains.test.assist.desktop.viewModels.sessions.reports

import com.jetbrains.test.assist.desktop.viewModels.journaling.JournalEntryViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.collections.ObservableList
import java.time.Duration

/**
 * One row of the session report tree: the journal entries that belong to it and the time they span.
 * Its toString() is the text the tree shows.
 */
interface TestElementReportViewModel {
    val relatedJournalEntries: ObservableList<JournalEntryViewModel>
    val duration: Duration
}

/** A test of the report, with its steps and the status its last status entry gave it. */
interface TestCaseReportViewModel : TestElementReportViewModel {
    val item: TestCaseDescriptor
    val steps: List<TestStepReportViewModel>
    val status: TestExecutionStatus
}

/** A step of a test in the report, with the status its last processing entry gave it. */
interface TestStepReportViewModel : TestElementReportViewModel {
    val item: TestCaseStepDescriptor
    val status: TestCaseStepDisplayStatus
}

/**
 * The statuses the report's tests were given from, as its statuses name them (those of a TestRail
 * session, say), else [otherwise]: the report screen and the YouTrack choice tell its outcomes by them.
 */
fun SessionReport.statusesProvider(otherwise: AvailableTestExecutionStatusesProvider): AvailableTestExecutionStatusesProvider =
    journal.entries.firstNotNullOfOrNull { (it.data as? TestExecutionStatusEntryData)?.testExecutionStatus?.provider } ?: otherwise
