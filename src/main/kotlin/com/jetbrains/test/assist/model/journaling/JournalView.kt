/*
 * Read-only access to journal entries as an observable list.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.test.processing.journaling.JournalEntry

interface JournalView {
    val entries: IViewableList<JournalEntry>
}
