/*
 * Builds the bundle explorer window from an FXML layout and connects its controls to a
 * BundleExplorerViewModel. Suites and their tests fill a tree, and the tree's multi-selection is
 * pushed into the view model's selectedElements. The selected-tests list, the session-name field
 * and the two statistics labels are bound to view-model properties. Both buttons, the close menu
 * item and double-clicks in the tree are attached to the view model's actions.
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

class BundleExplorerView(viewModel: BundleExplorerViewModel) : View<BundleExplorerViewModel>(viewModel) {

    /**
     * The init block below looks up its controls by string id, so each id there has to match a
     * node in this FXML.
     */
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    init {
        root.apply {
            prefHeight = 600.0
            prefWidth = 960.0
        }

        // The bundle name is wrapped in literal double quotes, so a bundle named Smoke gives the
        // suffix "Smoke".
        titleSuffixProperty.value = "\"${viewModel.bundleViewModel.name}\""

        element<MenuItem>("closeBundleMenuItem") {
            bindAction(viewModel.closeBundleAction)
        }
        element<Label>("bundleNameLabel") {
            text = viewModel.bundleViewModel.name
        }

        element<TreeView<IdentifiableTestSpecificationElementViewModel<*>>>("suitesAndTestsTreeView") {
            // The root TreeItem is an empty holder and stays hidden, so suites appear as the
            // top-level rows.
            isShowRoot = false
            isEditable = false
            root = TreeItem()
            // Suites become first-level items and each suite's tests become its children, so every
            // tree item wraps a suite or a test view model.
            root.children.bind(
                viewModel.bundleViewModel.suites.toJavaFxList()
            ) { testSuiteViewModel ->
                TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(testSuiteViewModel).apply {
                    children.bind(
                        testSuiteViewModel.tests.toJavaFxList()
                    ) { testCaseViewModel ->
                        TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(testCaseViewModel)
                    }
                }
            }
            setCellFactory {
                TestSpecificationElementTreeCell()
            }
            // Double-clicking the tree runs the same action as startSessionButton.
            bindDoubleClickAction(viewModel.startGuidedSessionAction)

            selectionModel
                .apply {
                    selectionMode = SelectionMode.MULTIPLE
                }
            // On each selection change, the selected TreeItems are unwrapped to their view models
            // and replace selectedElements with setAll. For example, one suite plus one test from
            // another suite gives two entries.
            selectionModel
                .selectedItems
                .viewUpdates { items ->
                    viewModel.selectedElements.setAll(items.map { it.value })
                }
        }

        element<ListView<IdentifiableTestSpecificationElementViewModel<*>>>("selectedTestsListView") {
            // Because the binding is bidirectional, item changes on either side carry over to the
            // other.
            itemsProperty().bindBidirectional(viewModel.selectedTests.toProperty())
            setCellFactory {
                TestSpecificationElementListCell()
            }
        }

        element<Button>("startSessionButton") {
            bindAction(viewModel.startGuidedSessionAction)
        }

        element<Button>("closeBundleButton") {
            bindAction(viewModel.closeBundleAction)
        }

        element<TextField>("sessionNameTextField") {
            textProperty().bindBidirectional(viewModel.sessionName)
        }

        element<Label>("totalStatisticsLabel") {
            // These labels are bound one way and only display the view model's messages.
            textProperty().bind(viewModel.totalTestsFoundMessage)
        }
        element<Label>("selectedStatisticsLabel") {
            textProperty().bind(viewModel.selectedTestsFoundMessage)
        }
    }
}
