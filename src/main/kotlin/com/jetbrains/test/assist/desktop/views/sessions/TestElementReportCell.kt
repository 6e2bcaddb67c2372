/*
 * Renders each row of a JavaFX tree of test report view models as a custom graphic instead of
 * plain text. On each non-empty update, `updateItem` builds a new transparent border pane. Step
 * rows get a status-coloured circle on the left. Every row gets its name label in the centre, and
 * case rows add a coloured status label after it. Empty or null rows clear both text and graphic,
 * so a reused cell never shows a stale row. The injected status provider decides which case
 * statuses are coloured as positive or negative outcomes.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.session.StepColors
import com.jetbrains.fx.styling.StyleBuilder
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestStepReportViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.geometry.Pos
import javafx.scene.control.cell.TextFieldTreeCell
import javafx.scene.paint.Color
import tornadofx.borderpane
import tornadofx.borderpaneConstraints
import tornadofx.c
import tornadofx.center
import tornadofx.circle
import tornadofx.hbox
import tornadofx.label
import tornadofx.left

class TestElementReportCell(
    private val testStatusProvider: AvailableTestExecutionStatusesProvider
) : TextFieldTreeCell<TestElementReportViewModel>() {

    /**
     * JavaFX calls this whenever a cell is reused for another row. The super call runs first so
     * the cell's own item and empty state stay in step before the graphic is rebuilt.
     */
    override fun updateItem(item: TestElementReportViewModel?, empty: Boolean) {
        super.updateItem(item, empty)
        if (!empty && item != null) {
            // With depth fixed at 0.0, desiredRadius is 5 - 0 = 5, which is above minRadius, so
            // finalRadius is 5. With a depth of 2, desiredRadius would be 1 and be clamped up to
            // 2.
            val depth = 0.0
            val maxSize = 10.0
            val maxRadius = maxSize / 2
            val minRadius = 2.0
            val desiredRadius = maxRadius - (depth * 2)
            val finalRadius = if (desiredRadius > minRadius) desiredRadius else minRadius
            // Text is cleared because the row name is drawn by a label inside the graphic, so the
            // cell's default text would otherwise show twice.
            text = null
            // A fresh pane replaces any previous graphic on every update, so nothing from the last
            // item carries over.
            graphic = borderpane {
                StyleBuilder(this).apply {
                    +"borderless"
                    +"transparent"
                }

                left {
                    when (item) {
                        is TestCaseReportViewModel -> {
                            //do nothing
                        }

                        is TestStepReportViewModel -> {
                            circle {
                                borderpaneConstraints {
                                    alignment = Pos.CENTER_LEFT
                                }
                                radius = finalRadius
                                // Centring at maxRadius rather than finalRadius keeps the circle's
                                // centre at the same x position whatever its radius.
                                centerX = maxRadius
                                centerY = height / 2

                                // Statuses without their own branch fall through to the default
                                // colour.
                                val javaFxStepColour = when (item.status) {
                                    TestCaseStepDisplayStatus.Skipped -> StepColors.skipped
                                    TestCaseStepDisplayStatus.Completed -> StepColors.completed
                                    TestCaseStepDisplayStatus.InProgress -> StepColors.inProgress
                                    TestCaseStepDisplayStatus.Failed -> StepColors.failed
                                    else -> StepColors.default
                                }.let {
                                    // Smaller circles are drawn more transparent
                                    Color(it.red, it.green, it.blue, it.opacity * finalRadius / maxRadius)
                                }.toJavaFxProperty()

                                // The fill is bound to a property built from one fixed colour, so
                                // it reflects the status at the time the cell was last updated.
                                this.fillProperty().bind(javaFxStepColour)
                            }

                        }
                    }
                }
                center {
                    hbox(2) {
                        alignment = Pos.CENTER_LEFT
                        borderpaneConstraints {
                            alignment = Pos.CENTER_LEFT
                        }
                        // Case names use the "h" style class and step names use "p".
                        label(item.toString()) {
                            when (item) {
                                is TestCaseReportViewModel -> {
                                    StyleBuilder(this).apply { +"h" }
                                }
                                is TestStepReportViewModel -> {
                                    StyleBuilder(this).apply { +"p" }
                                }
                            }


                        }
                        when (item) {
                            is TestStepReportViewModel -> {
                                // No status label for steps
                            }
                            is TestCaseReportViewModel -> {
                                label(item.status.toString()) {
                                    // Branches are tested in order and the first match wins. An
                                    // unknown status is therefore grey even if the provider
                                    // returns unknown as one of its defaults, and any other status
                                    // is light grey.
                                    textFill = when (item.status) {
                                        TestExecutionStatus.unknown -> c("#dddddd")
                                        testStatusProvider.defaultForPositiveOutcome -> c("#00DD00")
                                        testStatusProvider.defaultForNegativeOutcome -> c("#DD0000")
                                        else -> c("#cccccc")
                                    }
                                    StyleBuilder(this).apply { +"p-small" }
                                }
                            }
                            else -> {
                                // Nothing for now
                            }
                        }
                    }
                }
            }
        } else {
            // Both are cleared so an empty or reused cell shows nothing.
            text = null
            graphic = null
        }


    }
}
