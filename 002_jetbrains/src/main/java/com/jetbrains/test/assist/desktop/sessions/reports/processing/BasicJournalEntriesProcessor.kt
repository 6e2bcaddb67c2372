/*
 * Turns each journal entry into a call to one of three overridable hooks that do nothing by
 * default, so a subclass overrides only the hooks it needs and keeps its own totals across calls.
 * The test and step from the latest test or step entry are kept in two fields. Every step entry is
 * reported with the test case held from the last test entry, so a test entry must come before any
 * step entry.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.processing

import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.Duration

/**
 * Utilize this processor when result is aggregated over all entries, and
 * not from individual entry/entries.
 * For example, when counting entries.
 */
open class BasicJournalEntriesProcessor : JournalEntriesProcessor {
    private var currentTest: TestCaseDescriptor? = null
    private var currentStep: TestCaseStepDescriptor? = null

    final override fun processGlobalEntry(entry: JournalEntry) {
        processGlobalData(entry.timestamp, entry.data)
    }

    final override fun processTestEntry(entry: TestCaseJournalEntry) {
        if (currentTest != entry.testCase) {
            currentTest = entry.testCase
        }

        processTestCaseData(entry.timestamp, currentTest!!, entry.data)
    }

    final override fun processTestStepEntry(entry: TestCaseStepJournalEntry) {
        if (currentStep != entry.testCaseStep) {
            currentStep = entry.testCaseStep
        }

        // This throws a NullPointerException if no test entry has been processed yet; currentStep
        // was set just above, so it is never null here.
        processTestCaseStepData(entry.timestamp, currentTest!!, currentStep!!, entry.data)
    }

    open fun processGlobalData(timestamp: Duration, entryData: JournalEntryData) {}

    open fun processTestCaseData(timestamp: Duration, currentTest: TestCaseDescriptor, entryData: JournalEntryData) {}

    open fun processTestCaseStepData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        currentStep: TestCaseStepDescriptor,
        entryData: JournalEntryData
    ) {
    }
}
