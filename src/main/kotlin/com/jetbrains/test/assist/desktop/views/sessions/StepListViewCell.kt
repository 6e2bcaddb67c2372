/*
 * Renders one test-case step as a two-column row: a colored circle next to a single-line
 * description. The circle's color follows the step's status. Its size and opacity shrink with the
 * step's nesting depth. updateItem clears empty rows; otherwise it computes the radius, builds a
 * status color property and a faded copy of it, then builds a grid whose width tracks the list
 * view's width.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.session.StepColors
import com.jetbrains.fx.reactive.view
import com.jetbrains.fx.scene.grid
import com.jetbrains.fx.scene.x
import com.jetbrains.fx.styling.styles
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import javafx.beans.property.SimpleObjectProperty
import javafx.geometry.HPos
import javafx.geometry.Pos
import javafx.scene.control.ListCell
import javafx.scene.layout.Priority
import javafx.scene.paint.Color
import tornadofx.circle
import tornadofx.gridpaneColumnConstraints
import tornadofx.label
import tornadofx.minus
import tornadofx.pane

class StepListViewCell : ListCell<TestCaseStepViewModel>() {
    override fun updateItem(item: TestCaseStepViewModel?, empty: Boolean) {
        super.updateItem(item, empty)

        // Cells are reused for different rows, so clearing text and graphic stops an empty cell
        // from still showing an earlier step.
        if (empty || item == null) {
            text = null
            graphic = null
            return
        }

        val maxSize = 14.0
        val maxRadius = maxSize / 2

        // Calculate the radius based on the depth of the item
        val depth = item.depth.value!!
        val minRadius = 2.0
        val desiredRadius = maxRadius - (depth * 2)
        val finalRadius = if (desiredRadius > minRadius) desiredRadius else minRadius



        val statusColor = SimpleObjectProperty<Color>().apply {
            item.status.view {
                // Any status not listed here falls back to StepColors.default.
                value = when (it) {
                    TestCaseStepDisplayStatus.Skipped -> StepColors.skipped
                    TestCaseStepDisplayStatus.Completed -> StepColors.completed
                    TestCaseStepDisplayStatus.InProgress -> StepColors.inProgress
                    TestCaseStepDisplayStatus.Failed -> StepColors.failed
                    else -> StepColors.default
                }
            }
        }

        // This check only runs with JVM assertions enabled, and it expects the callback above to
        // have already set a color.
        assert(statusColor.get() != null) { "Failed to set result property value" }

        // Alpha is scaled by finalRadius / maxRadius, so deeper steps look fainter: depth 2 keeps
        // 3/7 of the status color's opacity, and depth 3 or more keeps 2/7.
        val fadedColor = SimpleObjectProperty<Color>().apply {
            statusColor.view {
                with(it) {
                    value = Color(
                        red,
                        green,
                        blue,
                        opacity * finalRadius / maxRadius
                    )
                }
            }
        }

        assert(fadedColor.get() != null) { "Failed to set result property value" }

        text = null
        graphic = grid(2, 1) {

            // Binding both max and preferred width to the list width minus 36 makes the row resize
            // with the list.
            maxWidthProperty().bind(listView.widthProperty().minus(36))
            prefWidthProperty().bind(listView.widthProperty().minus(36))
            styles {
                +"borderless"
                +"transparent"
            }

            // The first column is fixed at 14 wide, so circles of any radius line up, and the
            // second column takes the remaining space.
            with(columnConstraints[0]) {
                hgrow = Priority.NEVER
                prefWidth = maxSize
                minWidth = maxSize
            }
            with(columnConstraints[1]) {
                hgrow = Priority.ALWAYS
                isFillWidth = true
            }

            (0 x 0) {
                pane {
                    gridpaneColumnConstraints { halignment = HPos.LEFT }
                    prefWidth = maxSize
                    prefHeight = maxSize
                    circle {
                        radius = finalRadius
                        // A center x of maxRadius centers every circle in the 14-wide pane, and
                        // the bound center y keeps it at half the row height.
                        centerX = maxRadius
                        centerYProperty().bind(this@grid.heightProperty().divide(2))
                        fillProperty().bind(fadedColor)
                    }
                }
            }

            (1 x 0) {
                label(item.description) {
                    styles {
                        +"p"
                        +"side-padding"
                    }
                    alignment = Pos.CENTER_LEFT
                    gridpaneColumnConstraints { halignment = HPos.LEFT }
                    // Long descriptions stay on one line and are cut off with "...".
                    isWrapText = false
                    ellipsisString = "..."
                }
            }
        }
    }
}
