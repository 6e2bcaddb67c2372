/*
 * Wraps one journal entry as a TornadoFX item model whose text is the formatted timestamp in
 * brackets, followed by the entry data.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.time.toFormattedString
import tornadofx.ItemViewModel

class JournalEntryViewModel(val entry: JournalEntry) : ItemViewModel<JournalEntry>(initialValue = entry) {
    override fun toString(): String {
        return "[${item.timestamp.toFormattedString()}] ${item.data}"
    }
}
