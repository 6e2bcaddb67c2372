/*
 * Grid pane with builder helpers that append column and row constraints and assign cell
 * coordinates to children added inside a block.
 */
package com.jetbrains.fx.scene

import com.jetbrains.fx.reactive.viewNewItems
import com.jetbrains.rd.util.lifetime.Lifetime
import javafx.event.EventTarget
import javafx.scene.layout.ColumnConstraints
import javafx.scene.layout.GridPane
import javafx.scene.layout.RowConstraints

class JetGridPane : GridPane(), EventTarget {

    /**
     * process runs before the constraints are appended to the pane, and the new object is
     * returned.
     */
    inline fun columnConstraints(process: ColumnConstraints.() -> Unit = {}) =
        ColumnConstraints().also { constraints -> process(constraints); columnConstraints += constraints }

    inline fun rowConstraints(process: RowConstraints.() -> Unit = {}) =
        RowConstraints().also { constraints -> process(constraints); rowConstraints += constraints }

    // Places every child added while build runs into the given grid cell.
    operator fun GridCellCoordinates.invoke(build: JetGridPane.() -> Unit) =
        Lifetime.using { lifetime ->
            children.viewNewItems(lifetime) { newItems ->
                newItems.forEach {
                    // Null entries are skipped; each node gets its column, row and both spans from
                    // the receiving coordinates.
                    it?.apply {
                        GridPane.setColumnIndex(this, this@invoke.columnIndex)
                        GridPane.setRowIndex(this, this@invoke.rowIndex)
                        GridPane.setColumnSpan(this, this@invoke.columnSpan)
                        GridPane.setRowSpan(this, this@invoke.rowSpan)
                    }
                }
            }
            // build runs inside the lifetime, so only children added during it are positioned; the
            // lifetime ends when using returns.
            build()
        }

}
