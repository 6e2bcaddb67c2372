package com.jetbrains.test.assist.desktop.sessions.reports.processing

import com.jetbrains.test.assist.model.sessions.guided.TestCaseJournalEntry
import com.jetbrains.test.assist.model.sessions.guided.TestCaseStepJournalEntry
import com.jetbrains.test.processing.journaling.JournalEntry

/**
 * processEntries hands each journal entry to exactly one of these methods, chosen by the entry's
 * runtime type.
 */
interface JournalEntriesProcessor {

    /**
     * Process [entry] of any type **except** [TestCaseJournalEntry] and [TestCaseStepJournalEntry]
     */
    fun processGlobalEntry(entry: JournalEntry)

    /**
     * Process [entry] of [TestCaseJournalEntry] type.
     */
    fun processTestEntry(entry: TestCaseJournalEntry)

    /**
     * Process [entry] of [TestCaseStepJournalEntry] type.
     */
    fun processTestStepEntry(entry: TestCaseStepJournalEntry)
}
