/*
 * Cell position and span; the defaults give a single cell at column 0, row 0.
 */
package com.jetbrains.fx.scene

data class GridCellCoordinates(val columnIndex: Int = 0,
                               val rowIndex: Int = 0,
                               val columnSpan: Int = 1,
                               val rowSpan: Int = 1)
