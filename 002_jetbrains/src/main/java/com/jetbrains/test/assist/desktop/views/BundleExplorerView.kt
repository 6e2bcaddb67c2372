/*
 * Builds the bundle explorer window from an FXML layout and wires each named control to a
 * BundleExplorerViewModel. Commands go to the view model's actions, and the suite/test tree
 * mirrors the bundle's lists. The tree's selection is pushed back into the view model. Text
 * controls are bound to view model properties, so the view keeps no state of its own.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.bindDoubleClickAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.fx.reactive.viewUpdates
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuItem
import javafx.scene.control.SelectionMode
import javafx.scene.control.TextField
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.BorderPane
import tornadofx.bind
import tornadofx.toProperty

class BundleExplorerView(viewModel: BundleExplorerViewModel) :
    View<BundleExplorerViewModel>(viewModel) {
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    init {
        root.apply {
            prefHeight = 600.0
            prefWidth = 960.0
        }

        // The bundle name is wrapped in literal double quotes, so a bundle named Smoke gives the
        // suffix "Smoke" with its quotes.
        titleSuffixProperty.value = "\"${viewModel.bundleViewModel.name}\""

        // Close bundle menu item

        element<MenuItem>("closeBundleMenuItem") {
            bindAction(viewModel.closeBundleAction)
        }

        // Bundle name label
        element<Label>("bundleNameLabel") {
            text = viewModel.bundleViewModel.name
        }

        // Tree view for test suites and tests
        element<TreeView<IdentifiableTestSpecificationElementViewModel<*>>>("suitesAndTestsTreeView") {
            // The root item is hidden and holds no value, so suites show as the top-level rows.
            isShowRoot = false
            isEditable = false

            root = TreeItem<IdentifiableTestSpecificationElementViewModel<*>>()

            // The binding has two levels: each suite becomes a TreeItem whose children are bound
            // to that suite's tests. Changes to either list are mapped into new tree items.
            root.children.bind(viewModel.bundleViewModel.suites.toJavaFxList()) {
                val treeItem = TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(it)
                treeItem.children.bind(it.tests.toJavaFxList()) {
                    // Test items get no children bound, so tests are always leaves.
                    TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(it)
                }
                treeItem
            }

            // Cell factory for showing custom tree cell
            setCellFactory {
                TestSpecificationElementTreeCell()
            }

            // Double-clicking runs the same action as the start session button.
            bindDoubleClickAction(viewModel.startGuidedSessionAction)

            selectionModel.selectionMode = SelectionMode.MULTIPLE

            // On each selection change, selectedElements is replaced with the selected items' view
            // models, unwrapped from their TreeItems. The result can mix suites and tests.
            viewUpdates(selectionModel.selectedItems) { items ->
                viewModel.selectedElements.setAll(items.map { it.value })
            }
        }

        // List view for selected tests
        element<ListView<IdentifiableTestSpecificationElementViewModel<*>>>("selectedTestsListView") {
            itemsProperty().bindBidirectional(viewModel.selectedTests.toProperty())

            // Cell factory for showing custom list cell
            setCellFactory {
                TestSpecificationElementListCell()
            }
        }

        // Start session button
        element<Button>("startSessionButton") {
            bindAction(viewModel.startGuidedSessionAction)
        }

        // Close bundle button
        element<Button>("closeBundleButton") {
            bindAction(viewModel.closeBundleAction)
        }

        element<TextField>("sessionNameTextField") {
            // Typing updates sessionName, and view model changes show in the field.
            textProperty().bindBidirectional(viewModel.sessionName)
        }


        // Statistics bindings

        element<Label>("totalStatisticsLabel") {
            // Both statistics labels are bound one-way and only display the view model's messages.
            textProperty().bind(viewModel.totalTestsFoundMessage)
        }

        element<Label>("selectedStatisticsLabel") {
            textProperty().bind(viewModel.selectedTestsFoundMessage)
        }
    }
}
