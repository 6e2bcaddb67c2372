/*
 * Journal entry holding free text; its string form is the text itself.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.test.processing.journaling.JournalEntryData

class NoteEntryData(val text: String) : JournalEntryData() {
    override fun toString() = text
}
