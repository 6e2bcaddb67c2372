/*
 * Declares the three callbacks a processor receives; processEntries walks a report's journal in
 * order and sends each entry to one of them by its runtime type.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.processing

import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.test.processing.journaling.JournalEntry

interface JournalEntriesProcessor {
    fun processGlobalEntry(entry: JournalEntry)

    fun processTestEntry(entry: TestCaseJournalEntry)

    fun processTestStepEntry(entry: TestCaseStepJournalEntry)
}

fun JournalEntriesProcessor.processEntries(sessionReport: SessionReport) {
    for (entry in sessionReport.journal.entries) {
        // The step type is checked before the test type so that a step entry that is also a test
        // entry reaches the step callback; every other entry goes to the global callback.
        when (entry) {
            is TestCaseStepJournalEntry -> processTestStepEntry(entry)
            is TestCaseJournalEntry -> processTestEntry(entry)
            else -> processGlobalEntry(entry)
        }
    }
}
