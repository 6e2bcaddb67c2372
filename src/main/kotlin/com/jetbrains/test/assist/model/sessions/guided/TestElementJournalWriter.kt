/*
 * Base for journal writers tied to one test specification element. It implements the base
 * JournalWriter's two-argument createEntry. It asks the subclass for the element's descriptor,
 * then passes that descriptor with the timestamp and data to the subclass's three-argument
 * createEntry. That override is final, so no subclass can skip the descriptor lookup, which runs
 * again for every entry. session gives a SessionJournalWriter on the same journal for entries not
 * tied to the element.
 */
package com.jetbrains.test.assist.model.sessions.guided

import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalWriter
import com.jetbrains.test.assist.model.sessions.SessionJournalWriter
import com.jetbrains.test.processing.descriptors.TestSpecificationElementDescriptor
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import com.jetbrains.tests.specification.TestSpecificationElement
import java.time.Duration

abstract class TestElementJournalWriter<TTestElement : TestSpecificationElement, TTestElementDescriptor : TestSpecificationElementDescriptor>(
    journal: Journal,
    protected val testSpecificationElement: TTestElement
) : JournalWriter(journal) {

    val session = SessionJournalWriter(journal)

    abstract fun getDescriptor(testSpecificationElement: TTestElement): TTestElementDescriptor

    abstract fun createEntry(
        timestamp: Duration,
        descriptor: TTestElementDescriptor,
        journalEntryData: JournalEntryData
    ): JournalEntry

    final override fun createEntry(timestamp: Duration, journalEntryData: JournalEntryData) =
        createEntry(timestamp, getDescriptor(testSpecificationElement), journalEntryData)
}
