/*
 * Renders one row of the test-selection tree as a checkbox, the item's text and a coloured status
 * label, and keeps the checkbox synced with the selection held in SelectTestsViewModel. Each call
 * to updateItem builds a fresh HBox for test cases, reading and writing the shared view model.
 */
package com.jetbrains.test.assist.desktop.views.youtrack

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus

import javafx.scene.control.cell.CheckBoxTreeCell

import tornadofx.c
import tornadofx.checkbox
import tornadofx.hbox
import tornadofx.label

class SelectTestElementCell(
    private val viewModel: SelectTestsViewModel,
) : CheckBoxTreeCell<TestElementReportViewModel>() {
    override fun updateItem(item: TestElementReportViewModel?, empty: Boolean) {
        super.updateItem(item, empty)

        // Only test-case items get the custom row; any other item keeps whatever the base
        // CheckBoxTreeCell shows after super.updateItem.
        if (item is TestCaseReportViewModel) {
            this.text = null
            graphic = hbox {
                checkbox {
                    // The initial state is set before the listener is attached, so restoring the
                    // selection does not call selectTest or unselectTest.
                    isSelected = viewModel.isTestSelected(item)
                    selectedProperty().addListener { _, _, value ->
                        if (value) {
                            viewModel.selectTest(item)
                        } else {
                            viewModel.unselectTest(item)
                        }
                    }
                }

                label {
                    text = item.toString()
                }

                val status = item.status
                // Branches are matched in order by equality, so unknown is grey even if a provider
                // default equals it, and any other status is light grey.
                val color = when (status) {
                    TestExecutionStatus.unknown -> c("#dddddd")
                    viewModel.availableTestExecutionStatusesProvider.defaultForPositiveOutcome -> c("#00DD00")
                    viewModel.availableTestExecutionStatusesProvider.defaultForNegativeOutcome -> c("#DD0000")
                    else -> c("#cccccc")
                }

                label(item.status.toString()) {
                    textFill = color
                }
            }
        }
    }
}
