/*
 * Wraps a journal entry for TornadoFX and renders it as the formatted timestamp in square
 * brackets, followed by the entry data's string form.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.time.toFormattedString
import tornadofx.ItemViewModel

class JournalEntryViewModel(val entry: JournalEntry) : ItemViewModel<JournalEntry>(entry) {

    override fun toString(): String {
        return "[${item.timestamp.toFormattedString()}] ${item.data}"
    }
}
