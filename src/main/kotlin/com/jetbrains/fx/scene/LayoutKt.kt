/*
 * Kotlin layout DSL for GridPane. grid builds a JetGridPane with empty row and column constraints
 * and then runs the caller's block on it. The x operators turn Int and IntRange pairs into
 * GridCellCoordinates for the pane's invoke operator.
 */
@file:JvmName("LayoutKt")

package com.jetbrains.fx.scene

import javafx.scene.Node
import javafx.scene.layout.ColumnConstraints
import javafx.scene.layout.GridPane
import javafx.scene.layout.RowConstraints

fun <TNode : Node, TGridPane : GridPane> TNode.grid(
    gridPane: TGridPane,
    columnIndex: Int = 0,
    rowIndex: Int = 0,
    columnSpan: Int = 1,
    rowSpan: Int = 1
): TNode {
    // This places the node using the given position and spans, then returns the node so calls can
    // be chained.
    gridPane.add(this, columnIndex, rowIndex, columnSpan, rowSpan)
    return this
}

inline fun <TNode : Node> GridPane.has(node: TNode,
                                       columnIndex: Int = 0,
                                       rowIndex: Int = 0,
                                       process: TNode.() -> Unit) {
    // This add call passes no spans, so the node takes one cell; process runs only after the node
    // is in the pane.
    add(node, columnIndex, rowIndex)
    node.apply { process() }
}

fun grid(dimensions: Pair<Int, Int>, process: JetGridPane.() -> Unit): JetGridPane {
    // The first component is the column count and the second is the row count.
    return grid(dimensions.first, dimensions.second, process)
}

fun grid(columns: Int, rows: Int, process: JetGridPane.() -> Unit): JetGridPane {
    val pane = JetGridPane()
    // The default constraints are added before process runs, so constraints that process adds come
    // after them.
    repeat(columns) {
        pane.columnConstraints.add(ColumnConstraints())
    }
    repeat(rows) {
        pane.rowConstraints.add(RowConstraints())
    }
    pane.apply { process() }
    return pane
}

infix fun Int.x(row: Int): GridCellCoordinates =
    GridCellCoordinates(this, row)

infix fun Int.x(rowSpan: IntRange): GridCellCoordinates =
    GridCellCoordinates(this, rowSpan.first, rowSpan = rowSpan.last - rowSpan.first + 1)

infix fun IntRange.x(row: Int): GridCellCoordinates =
    GridCellCoordinates(this.first, row, columnSpan = this.last - this.first + 1)

infix fun IntRange.x(rowSpan: IntRange): GridCellCoordinates =
    GridCellCoordinates(
        this.first,
        rowSpan.first,
        columnSpan = this.last - this.first + 1,
        rowSpan = rowSpan.last - rowSpan.first + 1
    )
