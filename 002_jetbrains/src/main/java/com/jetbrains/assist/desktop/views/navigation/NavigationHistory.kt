/*
 * Ordered list of navigation records that anyone can read and observe, but only code in the same
 * module can append to, pop from the end or clear.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.reactive.mutableList

class NavigationHistory {

    private val _records = mutableList<NavigationHistoryRecord>()
    val size get() = records.size
    /**
     * On an empty history lastIndex is -1, so this and pullLast index out of range.
     */
    val last get() = _records[_records.lastIndex]
    val records: IViewableList<NavigationHistoryRecord> get() = _records

    internal fun add(record: NavigationHistoryRecord) {
        _records.add(record)
    }

    internal fun pullLast() = _records.removeAt(_records.lastIndex)
    internal fun clear() = _records.clear()
}
