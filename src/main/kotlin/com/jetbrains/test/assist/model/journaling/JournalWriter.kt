/*
 * Base writer that timestamps incoming entry data with the journal's timer and appends the result
 * to the journal.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.test.processing.journaling.IJournalWriter
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.test.processing.journaling.JournalEntryData
import java.time.Duration

abstract class JournalWriter(
    protected val journal: Journal,
) : IJournalWriter {
    /**
     * Subclasses may override this to build a different entry type from the same timestamp and
     * data.
     */
    protected open fun createEntry(timestamp: Duration, journalEntryData: JournalEntryData) =
        JournalEntry(timestamp, journalEntryData)

    override fun write(data: JournalEntryData) {
        // The timer is read at write time, so the timestamp cannot be later than the journal's own
        // check reading.
        val interval = journal.timer.snap()
        journal.addEntry(createEntry(interval, data))
    }
}
