package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.reactive.mutableList

/**
 * Wraps [IViewableList] to enable only some operations
 * related to navigation history.
 */
class NavigationHistory {

    // region INTERNALS
    private val mutableRecords: IMutableViewableList<NavigationHistoryRecord> = mutableList()
    // endregion INTERNALS

    val size: Int
        get() = records.size

    /**
     * Throws on an empty history, because lastIndex is then -1.
     */
    val last: NavigationHistoryRecord
        get() = mutableRecords[mutableRecords.lastIndex]

    /**
     * Read-only view of the same list, so subscribers see every add, removal and clear.
     */
    val records: IViewableList<NavigationHistoryRecord>
        get() = mutableRecords


    // region PACKAGE SCOPED API
    internal fun add(record: NavigationHistoryRecord) {
        mutableRecords.add(record)
    }

    /**
     * Removes and returns the newest record. Throws on an empty history.
     */
    internal fun pullLast(): NavigationHistoryRecord {
        return mutableRecords.removeAt(mutableRecords.lastIndex)
    }

    internal fun clear() {
        mutableRecords.clear()
    }
    // endregion PACKAGE SCOPED API

}
