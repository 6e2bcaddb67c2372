/*
 * Renders each node of a test report tree as a small JavaFX layout rather than plain text. Step
 * nodes get a dot on the left coloured by display status. Every node gets a label with its string
 * form, and case nodes add a second label with their execution status, coloured against the
 * provider's positive and negative defaults. The graphic is rebuilt on every updateItem call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.session.StepColors
import com.jetbrains.fx.styling.styles
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepDisplayStatus
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestStepReportViewModel
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus
import javafx.geometry.Pos
import javafx.scene.paint.Color
import javafx.scene.control.cell.TextFieldTreeCell
import tornadofx.borderpane
import tornadofx.borderpaneConstraints
import tornadofx.center
import tornadofx.circle
import tornadofx.c
import tornadofx.hbox
import tornadofx.label
import tornadofx.left

/**
 * The provider is used only to pick the pass and fail colours for case statuses.
 */
internal class TestElementReportCell(
  private val testStatusProvider: AvailableTestExecutionStatusesProvider
) : TextFieldTreeCell<TestElementReportViewModel>() {
  override fun updateItem(item: TestElementReportViewModel?, empty: Boolean) {
    super.updateItem(item, empty)

    // Cells are reused by the tree, so an empty or null item must clear both text and graphic left
    // by an earlier item.
    if (empty || null == item) {
      text = null
      graphic = null
      return
    }
    val depth = 0.0
    val maxSize = 10.0
    val maxRadius = maxSize / 2
    val minRadius = 2.0
    val desiredRadius = maxRadius - depth * 2
    // With depth fixed at 0, desiredRadius is 5 - 0 = 5, which is above the minimum of 2, so
    // finalRadius is 5.
    val finalRadius = if (desiredRadius > minRadius) desiredRadius else minRadius

    // Text stays null because a label inside the graphic shows the item's name.
    text = null
    graphic = borderpane {
      styles { +"borderless"
      +"transparent"}

      left {
        when (item) {
          is TestCaseReportViewModel -> {
          }
          is TestStepReportViewModel -> circle {
            borderpaneConstraints { alignment = Pos.CENTER_LEFT }
            radius = finalRadius
            centerX = maxRadius
            centerY = this@left.height / 2
            // Statuses not listed here fall back to the default colour.
            val defaultColor = when (item.status) {
              TestCaseStepDisplayStatus.Skipped -> StepColors.skipped
              TestCaseStepDisplayStatus.Completed -> StepColors.completed
              TestCaseStepDisplayStatus.InProgress -> StepColors.inProgress
              TestCaseStepDisplayStatus.Failed -> StepColors.failed
              else -> StepColors.default
            }
            // Opacity is scaled by finalRadius / maxRadius, which is 5 / 5 = 1 here, so the colour
            // keeps its own opacity.
            fillProperty().bind(
              Color(
                defaultColor.red,
                defaultColor.green,
                defaultColor.blue,
                defaultColor.opacity * finalRadius / maxRadius
              ).toJavaFxProperty())
          }
        }

      }

      center {
        hbox(2) {
          alignment = Pos.CENTER_LEFT
          borderpaneConstraints { alignment = Pos.CENTER_LEFT }
          label(item.toString()) {
            when {
              item is TestCaseReportViewModel -> styles {
                +"h"
              }
              item is TestStepReportViewModel -> styles {
                +"p"
              }
            }
          }

          when {
            item is TestStepReportViewModel -> {
            }
            item is TestCaseReportViewModel -> label(item.status.toString()) {
              // Branches are tried in order, so unknown wins over a provider default equal to it.
              // Any other status is shown in light grey.
              textFill = when (item.status) {
                TestExecutionStatus.unknown -> c("#dddddd")
                testStatusProvider.defaultForPositiveOutcome -> c("#00DD00")
                testStatusProvider.defaultForNegativeOutcome -> c("#DD0000")
                else -> c("#cccccc")
              }

              styles { +"p-small" }
            }

          }

        }
      }
    }


  }


}
