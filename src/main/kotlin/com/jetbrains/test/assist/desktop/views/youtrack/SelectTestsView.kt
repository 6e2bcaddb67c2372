/*
 * Builds the FXML screen for choosing tests: back and next buttons forward to the view model, and
 * a filter checkbox writes showOnlyFailedTests. A tree lists the view model's filteredTests, and
 * each row is drawn by SelectTestElementCell.
 */
package com.jetbrains.test.assist.desktop.views.youtrack

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel

import javafx.scene.control.Button
import javafx.scene.control.CheckBox
import javafx.scene.control.CheckBoxTreeItem
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.Pane
import javafx.util.Callback

import tornadofx.bind

class SelectTestsView(viewModel: SelectTestsViewModel) : View<SelectTestsViewModel>(viewModel, false) {
    override val root: Pane by fxml(hasControllerAttribute = true)

    private val navigateBackButton: Button by fxid("back")
    private val nextButton: Button by fxid("next")

    init {
        navigateBackButton.apply {
            setOnMouseClicked {
                viewModel.navigateBack()
            }
        }

        nextButton.apply {
            setOnMouseClicked {
                viewModel.next()
            }
        }

        // The checkbox starts from the view model's value and then pushes every change back to it.
        element<CheckBox>("showOnlyFailedCheckbox").apply {
            isSelected = viewModel.showOnlyFailedTests
            selectedProperty().addListener { _, _, value ->
                viewModel.showOnlyFailedTests = value
            }
        }

        element<TreeView<TestElementReportViewModel>>("testsTreeView").apply {
            isShowRoot = false
            isEditable = false

            // The root is hidden and empty, so the bound test items show as top-level rows.
            root = TreeItem()
            // bind turns each element of filteredTests into a CheckBoxTreeItem and rebuilds the
            // children whenever that list changes.
            root.children.bind(viewModel.filteredTests) {
                CheckBoxTreeItem(it)
            }

            // Every cell gets the same view model, so the row checkboxes and the filter share one
            // selection state.
            cellFactory = Callback {
                SelectTestElementCell(viewModel)
            }
        }
    }
}
