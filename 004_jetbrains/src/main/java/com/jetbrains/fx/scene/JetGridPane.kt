/*
 * Extends GridPane with builder helpers. columnConstraints and rowConstraints configure a new
 * constraint, append it to the pane's list and return it. Invoking a GridCellCoordinates with a
 * block watches the children list while the block runs and gives each added node that cell's
 * indices and spans.
 */
package com.jetbrains.fx.scene

import com.jetbrains.fx.reactive.viewNewItems
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javafx.event.EventTarget
import javafx.scene.layout.ColumnConstraints
import javafx.scene.layout.GridPane
import javafx.scene.layout.RowConstraints

class JetGridPane : GridPane(), EventTarget {

    /**
     * The local val shadows the pane's list, hence this.columnConstraints; the block runs before
     * the append, and each call adds one column after any already present.
     */
    inline fun columnConstraints(process: ColumnConstraints.() -> Unit = {}): ColumnConstraints {
        val columnConstraints = ColumnConstraints()
        columnConstraints.process()
        this.columnConstraints.add(columnConstraints)
        return columnConstraints
    }

    inline fun rowConstraints(process: RowConstraints.() -> Unit = {}): RowConstraints {
        val rowConstraints = RowConstraints()
        rowConstraints.process()
        this.rowConstraints.add(rowConstraints)
        return rowConstraints
    }

    // Places every child added while `build` runs into this cell
    operator fun GridCellCoordinates.invoke(build: JetGridPane.() -> Unit) {
        // The definition's lifetime is passed to viewNewItems; it is terminated in the finally
        // block, even when build throws.
        val def = LifetimeDefinition()
        try {
            viewNewItems(children, def.lifetime) { newItems ->
                newItems.forEach { addedNode ->
                    if (addedNode != null) {
                        GridPane.setColumnIndex(addedNode, this@invoke.columnIndex)
                        GridPane.setRowIndex(addedNode, this@invoke.rowIndex)
                        GridPane.setColumnSpan(addedNode, this@invoke.columnSpan)
                        GridPane.setRowSpan(addedNode, this@invoke.rowSpan)
                    }
                }
            }
            // The coordinates are applied only to nodes added to this pane's own children while
            // build runs.
            build()
        } finally {
            def.terminate()
        }
    }
}
