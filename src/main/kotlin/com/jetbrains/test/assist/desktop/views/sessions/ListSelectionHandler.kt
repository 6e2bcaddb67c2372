/*
 * Selects the list row at the given index; toInt truncates, so 2.7 selects row 2.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.scene.control.ListView

internal class ListSelectionHandler(private val list: ListView<out Any?>) : (Number)->Unit {
    override fun invoke(i: Number) {
        list.selectionModel.select(i.toInt())
    }
}
