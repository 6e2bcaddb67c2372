/*
 * Renders each test-case step in a JavaFX list as a row holding a status-coloured dot and the
 * step's description. updateItem clears the cell when it is empty or has no item. Otherwise it
 * sizes the dot from the step's depth and maps the step's status to a colour whose opacity is
 * scaled by that size. It then rebuilds a two-column grid as the cell's graphic, because the
 * ListCell is reused for different items.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.session.StepColors
import com.jetbrains.fx.reactive.transform
import com.jetbrains.fx.scene.grid
import com.jetbrains.fx.scene.x
import com.jetbrains.fx.styling.styles
import com.jetbrains.otherwise
import com.jetbrains.then
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel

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
        // The superclass call comes first so the cell's item and empty state are set before the
        // graphic is built.
        super.updateItem(item, empty)
        if (empty || item == null) {
            // Clearing both text and graphic stops a reused cell from still showing an earlier
            // step's dot and label.
            text = null
            graphic = null
        } else {
            // The !! throws if the depth property holds null.
            val depth = item.depth.value!!
            val maxSize = 14.0
            val maxRadius = maxSize / 2
            val minRadius = 2.0
            // Deeper steps get a smaller, fainter dot, never below minRadius
            val desiredRadius = maxRadius - depth * 2
            // Worked numbers, with maxRadius 7: depth 0 gives 7, depth 1 gives 5, depth 2 gives 3,
            // and depth 3 would give 1, so it is raised to 2.
            val radius = (desiredRadius > minRadius) then { desiredRadius } otherwise minRadius

            // Any status not listed here, including null, falls to StepColors.default.
            val status = item.status.transform {
                when (it) {
                    TestCaseStepDisplayStatus.InProgress -> StepColors.inProgress
                    TestCaseStepDisplayStatus.Completed -> StepColors.completed
                    TestCaseStepDisplayStatus.Skipped -> StepColors.skipped
                    TestCaseStepDisplayStatus.Failed -> StepColors.failed
                    else -> StepColors.default
                }
            }

            // Opacity is multiplied by radius / maxRadius, so a depth-1 dot (radius 5) keeps 5/7
            // of the base colour's opacity.
            val color = status.transform { baseColor: Color ->
                Color(baseColor.red, baseColor.green, baseColor.blue, baseColor.opacity * radius / maxRadius)
            }

            text = null
            graphic = grid(2, 1) {
                maxWidthProperty().bind(listView.widthProperty() - 36)
                prefWidthProperty().bind(listView.widthProperty() - 36)
                styles {
                    +"borderless"
                    +"transparent"
                }
                // Column 0 has a fixed width of maxSize, so dots of every radius share one column
                // and the descriptions line up.
                columnConstraints[0].apply {
                    hgrow = Priority.NEVER
                    prefWidth = maxSize
                    minWidth = maxSize
                }
                columnConstraints[1].apply {
                    hgrow = Priority.ALWAYS
                    isFillWidth = true
                }
                invoke(x(0, 0)) {
                    pane {
                        gridpaneColumnConstraints { halignment = HPos.LEFT }
                        prefWidth = maxSize
                        prefHeight = maxSize
                        circle {
                            this.radius = radius
                            // Setting centerX to maxRadius places every dot at the middle of the
                            // 14-wide column, whatever its radius.
                            this.centerX = maxRadius
                            // Binding centerY to half the grid's height keeps the dot vertically
                            // centred when the row's height changes.
                            centerYProperty().bind(this@grid.heightProperty().divide(2))
                            fillProperty().bind(color)
                        }
                    }
                }
                invoke(x(1, 0)) {
                    label(item.description) {
                        styles {
                            +"p"
                            +"side-padding"
                        }
                        alignment = Pos.CENTER_LEFT
                        gridpaneColumnConstraints { halignment = HPos.LEFT }
                        // The description stays on one line and is cut short with "..." when it
                        // does not fit.
                        isWrapText = false
                        ellipsisString = "..."
                    }
                }
            }
        }
    }
}
