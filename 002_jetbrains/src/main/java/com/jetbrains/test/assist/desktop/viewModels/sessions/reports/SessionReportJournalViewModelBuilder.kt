/*
 * Builds the rows of a session report from a journal view: a global element first, then one
 * element per test case, each holding one element per step. Entries that are neither test-case nor
 * step entries go to the global element. Two builders fill the same private mutable view models.
 * One groups entries by descriptor and ignores where they sit in the journal. The other walks the
 * journal in order and opens a new element when the descriptor changes. Both then set each
 * element's duration and each step's display status from its attached entries.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.reports

import com.jetbrains.test.assist.desktop.viewModels.journaling.JournalEntryViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.desktop.viewModels.persistance.toDisplayStatus
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.controllers.StepProcessingStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import com.jetbrains.time.toFormattedString

import java.time.Duration

import javafx.collections.FXCollections
import javafx.collections.ObservableList

import tornadofx.ItemViewModel

open class SessionReportJournalViewModelBuilder {

    /**
     * Entries for one test case need not be adjacent here: all of them merge into one element. A
     * step entry whose test case has no test-case entry is dropped, because steps are reached only
     * through the test cases. The per-entry hooks are not called by this builder.
     */
    fun groupByTests2(journalView: JournalView): List<TestElementReportViewModel> {
        val finalEntries = mutableListOf<TestElementReportViewModel>()

        val global = MutableRootTestElementReportViewModel()
        finalEntries += global

        val globalEntries = mutableListOf<JournalEntry>()
        val testCaseEntries = mutableListOf<TestCaseJournalEntry>()
        val testCaseStepEntries = mutableListOf<TestCaseStepJournalEntry>()

        for (entry in journalView.entries) {
            when (entry) {
                is TestCaseStepJournalEntry -> {
                    testCaseStepEntries.add(entry)
                }
                is TestCaseJournalEntry -> {
                    testCaseEntries.add(entry)
                }
                else -> {
                    globalEntries.add(entry)
                }
            }
        }

        for (globalEntry in globalEntries) {
            global.relatedJournalEntries.add(JournalEntryViewModel(globalEntry))
        }

        // groupBy keeps keys in order of first appearance, so tests and steps are listed in the
        // order they first appear in the journal. Grouping relies on descriptor equality.
        val testCaseStepsGroup = testCaseStepEntries.groupBy { it.testCase }.toMap()
        val testCases = testCaseEntries.groupBy { it.testCase }.toMap()
        for ((testCaseDescriptor, testCaseJournalEntries) in testCases) {
            val currentTestViewModel = MutableTestCaseReportViewModel(testCaseDescriptor)
            // Sorting by timestamp makes the last TestExecutionStatusEntryData in time set the
            // status. With no such entry, the status stays unknown.
            for (testCaseJournalEntry in testCaseJournalEntries.sortedBy { it.timestamp }) {
                currentTestViewModel.relatedJournalEntries.add(JournalEntryViewModel(testCaseJournalEntry))
                when(val data = testCaseJournalEntry.data) {
                    is TestExecutionStatusEntryData -> currentTestViewModel.status = data.testExecutionStatus
                }
            }
            val relateTestCaseStepsEntries = testCaseStepsGroup.getOrDefault(testCaseDescriptor, emptyList())
            val testCaseStepsByStep = relateTestCaseStepsEntries.groupBy { it.testCaseStep }
            for ((testCaseStepDescriptor, testCaseStepEntries) in testCaseStepsByStep) {
                val currentTestStepViewModel = MutableTestCaseStepReportViewModel(testCaseStepDescriptor)
                for (testCaseStepJournalEntry in testCaseStepEntries.sortedBy { it.timestamp }) {
                    currentTestStepViewModel.relatedJournalEntries.add(JournalEntryViewModel(testCaseStepJournalEntry))
                }
                currentTestViewModel.steps.add(currentTestStepViewModel)
            }
            finalEntries.add(currentTestViewModel)
        }

        // The cast holds because every element added above is one of the private mutable classes.
        // The global element gets a duration but no status.
        finalEntries.forEach {
            it as MutableTestElementReportViewModel
            calculateDuration(it)
            if (it is MutableTestCaseReportViewModel) {
                it.steps.forEach { stepReportViewModel ->
                    calculateDuration(stepReportViewModel)
                    calculateStatus(stepReportViewModel)
                }
            }
        }

        return finalEntries
    }

    /**
     * This builder makes a single pass in journal order. A test element is opened whenever a
     * test-case entry names a different descriptor than the current one. So entries for tests A,
     * B, A yield three test elements, two of them for A. Step entries attach to the most recently
     * opened test.
     */
    fun groupByTests(journalView: JournalView): List<TestElementReportViewModel> {
        val finalEntries = mutableListOf<TestElementReportViewModel>()

        val global = MutableRootTestElementReportViewModel()
        var currentTestViewModel: MutableTestCaseReportViewModel? = null
        var currentTestStepViewModel: MutableTestCaseStepReportViewModel? = null

        finalEntries += global

        for (entry in journalView.entries) {
            val journalEntryViewModel = JournalEntryViewModel(entry)
            when (entry) {
                is TestCaseStepJournalEntry -> {
                    // The step element is compared by descriptor only, and it is not reset when a
                    // new test opens.
                    if (currentTestStepViewModel?.item != entry.testCaseStep) {
                        currentTestStepViewModel = MutableTestCaseStepReportViewModel(entry.testCaseStep)
                        // If no test has been opened yet, the safe call yields null and the elvis
                        // throws. A step entry that comes before every test-case entry therefore
                        // aborts the whole build.
                        currentTestViewModel?.steps?.add(currentTestStepViewModel)
                            ?: throw Exception("Failed to build report preview. Invalid report. Test case steps entries comes prior to test case entries.")
                    }
                    currentTestStepViewModel.relatedJournalEntries.add(journalEntryViewModel)
                    // The non-null assertion holds because a step element can exist only after the
                    // throw above was passed with a current test.
                    onStepEntryVisited(currentTestViewModel!!.item, entry)
                }
                is TestCaseJournalEntry -> {
                    if (currentTestViewModel?.item != entry.testCase) {
                        currentTestViewModel = MutableTestCaseReportViewModel(entry.testCase)
                        finalEntries.add(currentTestViewModel)
                    }
                    // Each later status entry overwrites the earlier one, so the last one in
                    // journal order wins.
                    when(val data = entry.data) {
                        is TestExecutionStatusEntryData -> currentTestViewModel.status = data.testExecutionStatus
                    }
                    currentTestViewModel.relatedJournalEntries.add(journalEntryViewModel)
                    onTestEntryVisited(entry)
                }
                else -> {
                    // The global element stays first in the result even when no entry reaches it.
                    global.relatedJournalEntries.add(journalEntryViewModel)
                    onGlobalEntryVisited(entry)
                }
            }
        }

        finalEntries.forEach {
            it as MutableTestElementReportViewModel
            calculateDuration(it)
            if (it is MutableTestCaseReportViewModel) {
                it.steps.forEach { stepReportViewModel ->
                    calculateDuration(stepReportViewModel)
                    calculateStatus(stepReportViewModel)
                }
            }
        }

        return finalEntries
    }

    /**
     * Adds a writable duration so calculateDuration can set it on the global, test and step
     * elements alike.
     */
    private interface MutableTestElementReportViewModel : TestElementReportViewModel {
        override var duration: Duration
    }

    private class MutableRootTestElementReportViewModel : MutableTestElementReportViewModel {
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()
        override var duration: Duration = Duration.ZERO
        override fun toString() = "global"
    }

    private class MutableTestCaseReportViewModel(testCase: TestCaseDescriptor) : ItemViewModel<TestCaseDescriptor>(testCase), MutableTestElementReportViewModel, TestCaseReportViewModel {
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()
        override val steps: ArrayList<MutableTestCaseStepReportViewModel> = arrayListOf()
        override var duration: Duration = Duration.ZERO
        /**
         * The label includes the duration, so it shows the computed span only once the builder has
         * run calculateDuration.
         */
        override fun toString() = "${item.title} (${duration.toFormattedString()})"

        override var status: TestExecutionStatus = TestExecutionStatus.unknown
    }

    private class MutableTestCaseStepReportViewModel(testCaseStep: TestCaseStepDescriptor) : ItemViewModel<TestCaseStepDescriptor>(testCaseStep), MutableTestElementReportViewModel, TestStepReportViewModel {
        /**
         * The status stays None unless calculateStatus finds a StepProcessingStatusEntryData among
         * the step's entries.
         */
        override var status = TestCaseStepDisplayStatus.None
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()
        override var duration: Duration = Duration.ZERO
        override fun toString() = "${item.title} (${duration.toFormattedString()})"
    }

    /**
     * Duration is the span from the earliest to the latest entry timestamp, whatever order the
     * list is in. Entries at 10:00:05, 10:00:20 and 10:00:12 give 15 seconds. A single entry, or
     * no entries, gives zero.
     */
    private fun calculateDuration(model: MutableTestElementReportViewModel) {
        val min = model.relatedJournalEntries.minByOrNull { it.entry.timestamp }
        val max = model.relatedJournalEntries.maxByOrNull { it.entry.timestamp }
        val duration = if(max != null && min != null) {
            max.entry.timestamp.minus(min.entry.timestamp)
        }
        else {
            Duration.ZERO
        }
        model.duration = duration
    }

    /**
     * Every StepProcessingStatusEntryData overwrites the status, so the last one in list order
     * wins. That is timestamp order in groupByTests2 and journal order in groupByTests.
     */
    private fun calculateStatus(stepModel: MutableTestCaseStepReportViewModel) {
        for(entry in stepModel.relatedJournalEntries) {
            when(val entryData = entry.entry.data) {
                is StepProcessingStatusEntryData -> {
                    stepModel.status = entryData.stepProcessingStatus.toDisplayStatus()
                }
            }
        }
    }

    /**
     * These hooks do nothing. Only groupByTests calls them, once per entry of the matching kind,
     * after the entry has been attached.
     */
    private fun onGlobalEntryVisited(entry: JournalEntry) {}

    private fun onTestEntryVisited(testCaseEntry: TestCaseJournalEntry) {}

    private fun onStepEntryVisited(relatedTest: TestCaseDescriptor, testCaseStepEntry: TestCaseStepJournalEntry) {}
}
