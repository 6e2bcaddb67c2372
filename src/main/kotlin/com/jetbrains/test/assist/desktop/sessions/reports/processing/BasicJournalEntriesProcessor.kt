package com.jetbrains.test.assist.desktop.sessions.reports.processing

import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.processing.descriptors.TestCaseDescriptor
import com.jetbrains.test.processing.descriptors.TestCaseStepDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.Duration

/**
 * Keeps the test and step of the most recent entries so each hook receives them as context. This
 * state is never reset, so it carries over between entries and between calls.
 */
open class BasicJournalEntriesProcessor : JournalEntriesProcessor {

    private var currentTest: TestCaseDescriptor? = null

    private var currentStep: TestCaseStepDescriptor? = null

    final override fun processGlobalEntry(entry: JournalEntry) {
        processGlobalData(
            entry.timestamp,
            entry.data,
        )
    }

    final override fun processTestEntry(entry: TestCaseJournalEntry) {
        if (currentTest != entry.testCase) {
            currentTest = entry.testCase
        }

        processTestCaseData(
            entry.timestamp,
            currentTest!!,
            entry.data,
        )
    }

    /**
     * Takes the test from the step entry itself, since a session journals a test's first steps
     * before any entry of the test. Changing the test does not clear currentStep.
     */
    final override fun processTestStepEntry(entry: TestCaseStepJournalEntry) {
        currentTest = entry.testCase
        if (currentStep != entry.testCaseStep) {
            currentStep = entry.testCaseStep
        }

        processTestCaseStepData(
            entry.timestamp,
            currentTest!!,
            currentStep!!,
            entry.data,
        )
    }

    /**
     * Process a custom [entryData] entry in the context of [currentTest] and [currentStep] registered at [timestamp].
     */
    open fun processTestCaseStepData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        currentStep: TestCaseStepDescriptor,
        entryData: JournalEntryData,
    ) {
    }

    /**
     * Process a custom [entryData] entry in the context of [currentTest] registered at [timestamp].
     */
    open fun processTestCaseData(
        timestamp: Duration,
        currentTest: TestCaseDescriptor,
        entryData: JournalEntryData,
    ) {
    }

    /**
     * Process a custom [entryData] entry registered at [timestamp].
     */
    open fun processGlobalData(
        timestamp: Duration,
        entryData: JournalEntryData,
    ) {
    }
}
