/*
 * Kotlin helpers for building JavaFX grid layouts: they place nodes in GridPane cells, create a
 * JetGridPane with one constraint per column and row, and write cells as column x row.
 */
package com.jetbrains.fx.scene

import javafx.scene.Node
import javafx.scene.layout.GridPane
import kotlin.ranges.IntRange

/**
 * Adds the receiver node to gridPane at the given cell and returns the node for chaining.
 */
fun <TNode : Node, TGridPane : GridPane> TNode.grid(
    gridPane: TGridPane,
    columnIndex: Int = 0,
    rowIndex: Int = 0,
    columnSpan: Int = 1,
    rowSpan: Int = 1
) =
        apply { gridPane.add(this, columnIndex, rowIndex, columnSpan, rowSpan) }

inline fun <reified TNode : Node> GridPane.has(
    node: TNode,
    columnIndex: Int = 0,
    rowIndex: Int = 0,
    process: TNode.() -> Unit
) = add(node, columnIndex, rowIndex).also { process(node) }


fun grid(dimensions: Pair<Int, Int>, process: JetGridPane.() -> Unit) =
    grid(dimensions.first, dimensions.second, process)

fun grid(columns: Int, rows: Int, process: JetGridPane.() -> Unit) =
    JetGridPane().apply {
        // Adds one default constraint per column and per row; a count of zero adds none.
        for (column in 1..columns) {
            columnConstraints()
        }

        for (row in 1..rows) {
            rowConstraints()
        }
    }.also { process(it) }


// region GridCell
infix fun Int.x(row: Int) = GridCellCoordinates(this, row)

/**
 * A range becomes a start and a span: 1 x 2..4 means column 1, row 2, spanning 3 rows.
 */
infix fun Int.x(rowSpan: IntRange) =
    GridCellCoordinates(this, rowSpan.first, rowSpan = rowSpan.last - rowSpan.first + 1)


infix fun IntRange.x(row: Int) = GridCellCoordinates(this.first, row, columnSpan = this.last - this.first + 1)

infix fun IntRange.x(rowSpan: IntRange) = GridCellCoordinates(this.first, rowSpan.first, this.last - this.first + 1, rowSpan.last - rowSpan.first + 1)
// endregion
