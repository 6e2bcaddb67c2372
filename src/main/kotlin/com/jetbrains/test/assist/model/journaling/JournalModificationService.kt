/*
 * Contract for removing journal entries by id or by instance.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.test.processing.journaling.JournalEntry

interface JournalModificationService {
    val journal: JournalView
    fun removeEntry(entryId: Long)
    fun removeEntry(journalEntry: JournalEntry)
}
