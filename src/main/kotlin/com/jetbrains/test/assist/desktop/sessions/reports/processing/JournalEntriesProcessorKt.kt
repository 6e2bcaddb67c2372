/*
 * Walks a session report's journal entries in order and hands each one to the processor callback
 * that matches its runtime type.
 */
@file:JvmName("JournalEntriesProcessorKt")

package com.jetbrains.test.assist.desktop.sessions.reports.processing

import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.assist.model.sessions.reports.SessionReport

fun JournalEntriesProcessor.processEntries(sessionReport: SessionReport) {
    // The step check comes first, so an entry matching both types goes to processTestStepEntry;
    // every other entry goes to processGlobalEntry.
    sessionReport.journal.entries.forEach { entry ->
        when (entry) {
            is TestCaseStepJournalEntry -> this.processTestStepEntry(entry)
            is TestCaseJournalEntry -> this.processTestEntry(entry)
            else -> this.processGlobalEntry(entry)
        }
    }
}
