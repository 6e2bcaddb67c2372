/*
 * Selects the list row at the given index. A fractional number is truncated by toInt, so 2.7
 * selects row 2.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.scene.control.ListView

private class ListSelectIndexHandler(private val thisElement: ListView<*>) : (Number) -> Unit {
  override operator fun invoke(i: Number) {
    thisElement.selectionModel.select(i.toInt())
  }
}
