/*
 * Turns a journal view into a report tree: one root element that collects entries not tied to a
 * test, then one element per test case with its steps nested under it. Each element holds the
 * journal entries wrapped as JournalEntryViewModel. Both grouping methods first sort entries into
 * these elements and then run a final pass over them. That pass fills in durations for every
 * element and statuses for steps. Test case status is set while grouping, taken from
 * TestExecutionStatusEntryData.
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

class SessionReportJournalViewModelBuilder {
    /**
     * Root element that has no descriptor of its own; both grouping methods always place it first
     * in the result, even when it holds no entries.
     */
    private class MutableRootTestElementReportViewModel : MutableTestElementReportViewModel {
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()

        /**
         * Stays zero until calculateDuration runs in the final pass.
         */
        override var duration: Duration = Duration.ZERO

        override fun toString(): String {
            return "global"
        }
    }

    private class MutableTestCaseReportViewModel(testCase: TestCaseDescriptor) :
        ItemViewModel<TestCaseDescriptor>(testCase),
        MutableTestElementReportViewModel,
        TestCaseReportViewModel {
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()
        override val steps = arrayListOf<MutableTestCaseStepReportViewModel>()
        override var duration: Duration = Duration.ZERO
        /**
         * Starts unknown and is overwritten by every TestExecutionStatusEntryData entry seen, so
         * the last one in processing order decides the status.
         */
        override var status: TestExecutionStatus = TestExecutionStatus.unknown

        override fun toString(): String {
            return "${item.title} (${duration.toFormattedString()})"
        }
    }

    private class MutableTestCaseStepReportViewModel(testCaseStep: TestCaseStepDescriptor)
        : ItemViewModel<TestCaseStepDescriptor>(testCaseStep),
        MutableTestElementReportViewModel,
        TestStepReportViewModel {
        /**
         * Stays None unless calculateStatus finds a StepProcessingStatusEntryData entry.
         */
        override var status: TestCaseStepDisplayStatus = TestCaseStepDisplayStatus.None
        override val relatedJournalEntries: ObservableList<JournalEntryViewModel> = FXCollections.observableArrayList()
        override var duration: Duration = Duration.ZERO

        override fun toString(): String {
            return "${item.title} (${duration.toFormattedString()})"
        }
    }

    /**
     * Redeclares duration as var so the builder can assign the durations it calculates while
     * callers see only the read-only view types.
     */
    private interface MutableTestElementReportViewModel : TestElementReportViewModel {
        override var duration: Duration
    }

    private fun onGlobalEntryVisited(entry: JournalEntry) {

    }

    private fun onTestEntryVisited(testCaseEntry: TestCaseJournalEntry) {

    }

    private fun onStepEntryVisited(relatedTest: TestCaseDescriptor, testCaseStepEntry: TestCaseStepJournalEntry) {

    }

    /**
     * Builds the same tree as groupByTests but groups by descriptor instead of following journal
     * order. Within each test or step, entries are sorted by id. Tests and steps appear in the
     * order their descriptor first occurs, because groupBy keeps first-seen key order. Step
     * entries whose test case has no TestCaseJournalEntry of its own are dropped, since only keys
     * of testCases are visited.
     */
    fun groupByTests2(journalView: JournalView): List<TestElementReportViewModel> {
        val finalEntries = mutableListOf<MutableTestElementReportViewModel>()
        val global = MutableRootTestElementReportViewModel()

        finalEntries.add(global)

        val globalEntries = mutableListOf<JournalEntry>()
        val testCaseEntries = mutableListOf<TestCaseJournalEntry>()
        val testCaseStepEntries = mutableListOf<TestCaseStepJournalEntry>()

        for (entry in journalView.entries) {
            // The step branch comes first, and when takes the first match, so an entry of both
            // types counts as a step entry.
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

        globalEntries.forEach {
            global.relatedJournalEntries.add(JournalEntryViewModel(it))
        }

        val testCaseStepsGroup = testCaseStepEntries.groupBy { it.testCase }.toMap()

        val testCases = testCaseEntries.groupBy { it.testCase }.toMap()

        for ((testCaseDescriptor, testCaseJournalEntries) in testCases) {
            val currentTestViewModel = MutableTestCaseReportViewModel(testCaseDescriptor)
            // Sorting by id makes the status assignment below take the status from the entry with
            // the highest id.
            testCaseJournalEntries.sortedBy { it.id }.forEach {
                currentTestViewModel.relatedJournalEntries.add(JournalEntryViewModel(it))
                val data = it.data
                if (data is TestExecutionStatusEntryData) {
                    currentTestViewModel.status = data.testExecutionStatus
                }
            }

            // A test with no step entries gets an empty step list rather than a lookup failure.
            val relatedTestCaseStepsEntries = testCaseStepsGroup.getOrDefault(testCaseDescriptor, listOf())
            val stepsGroup = relatedTestCaseStepsEntries.groupBy { it.testCaseStep }

            for ((testCaseStepDescriptor, testCaseStepEntries) in stepsGroup) {
                val currentTestStepViewModel = MutableTestCaseStepReportViewModel(testCaseStepDescriptor)
                testCaseStepEntries.sortedBy { it.id }.forEach { testCaseStepJournalEntry ->
                    currentTestStepViewModel.relatedJournalEntries.add(JournalEntryViewModel(testCaseStepJournalEntry))
                }
                currentTestViewModel.steps.add(currentTestStepViewModel)
            }
            finalEntries.add(currentTestViewModel)
        }


        // Durations are calculated only after all entries are attached, because they depend on
        // every entry's timestamp.
        finalEntries.forEach { entry ->
            calculateDuration(entry)

            if (entry is MutableTestCaseReportViewModel) {
                entry.steps.forEach {
                    calculateDuration(it)
                    calculateStatus(it)
                }
            }
        }

        return finalEntries
    }

    /**
     * Walks the journal once, keeping the current test and step, and starts a new element whenever
     * the descriptor changes. Repeated descriptors are not merged. If entries go step A, step B,
     * step A, then step A gets two separate elements under the same test. The same holds for a
     * test case that recurs after a different one.
     */
    fun groupByTests(journalView: JournalView): List<TestElementReportViewModel> {
        val finalEntries = mutableListOf<MutableTestElementReportViewModel>()
        val global = MutableRootTestElementReportViewModel()
        var currentTestViewModel: MutableTestCaseReportViewModel? = null
        var currentTestStepViewModel: MutableTestCaseStepReportViewModel? = null

        finalEntries.add(global)

        // Entries are expected in journal order: a test case entry must precede the entries of its steps.
        for (entry in journalView.entries) {
            val journalEntryViewModel = JournalEntryViewModel(entry)

            when (entry) {
                is TestCaseStepJournalEntry -> {
                    // A step entry with the same descriptor as the previous step extends that
                    // element; any other descriptor opens a new step element.
                    if (currentTestStepViewModel?.item != entry.testCaseStep) {

                        currentTestStepViewModel = MutableTestCaseStepReportViewModel(entry.testCaseStep)
                        if (currentTestViewModel == null) {
                            // A step entry cannot be placed before any test case entry has been
                            // seen, so the whole build fails instead of producing a report with
                            // orphaned steps.
                            throw Exception("Failed to build report preview. Invalid report. Test case steps entries comes prior to test case entries.")
                        }
                        currentTestViewModel.steps.add(currentTestStepViewModel!!)
                    }
                    currentTestStepViewModel!!.relatedJournalEntries.add(journalEntryViewModel)
                    onStepEntryVisited(currentTestViewModel!!.item, entry)
                }

                is TestCaseJournalEntry -> {
                    // When a new test element is created, currentTestStepViewModel is not reset
                    // here.
                    if (currentTestViewModel?.item != entry.testCase) {
                        currentTestViewModel = MutableTestCaseReportViewModel(entry.testCase)
                        finalEntries.add(currentTestViewModel)
                    }
                    val data = entry.data
                    if (data is TestExecutionStatusEntryData) {
                        currentTestViewModel!!.status = data.testExecutionStatus
                    }
                    currentTestViewModel!!.relatedJournalEntries.add(journalEntryViewModel)
                    onTestEntryVisited(entry)
                }

                else -> {
                    global.relatedJournalEntries.add(journalEntryViewModel)
                    onGlobalEntryVisited(entry)
                }
            }
        }


        finalEntries.forEach { entry ->
            calculateDuration(entry)

            if (entry is MutableTestCaseReportViewModel) {
                entry.steps.forEach {
                    calculateDuration(it)
                    calculateStatus(it)
                }
            }
        }

        return finalEntries
    }

    /**
     * Duration is the span from the earliest to the latest entry timestamp, not a sum. For
     * example, entries at 10:00:05, 10:00:02 and 10:00:09 give 7 seconds. An element with no
     * entries, or with a single entry, gets zero.
     */
    private fun calculateDuration(element: MutableTestElementReportViewModel) {
        val min = element.relatedJournalEntries.minByOrNull { it.entry.timestamp }
        val max = element.relatedJournalEntries.maxByOrNull { it.entry.timestamp }

        element.duration = if (min == null || max == null) {
            Duration.ZERO
        } else {
            max.entry.timestamp.minus(min.entry.timestamp)
        }
    }

    /**
     * Every matching entry overwrites the status, so the last StepProcessingStatusEntryData in
     * list order decides it. That order is journal order in groupByTests and id order in
     * groupByTests2.
     */
    private fun calculateStatus(step: MutableTestCaseStepReportViewModel) {
        step.relatedJournalEntries.forEach { entry ->
            val entryData = entry.entry.data
            if (entryData is StepProcessingStatusEntryData) {
                step.status = entryData.stepProcessingStatus.toDisplayStatus()
            }
        }
    }
}
