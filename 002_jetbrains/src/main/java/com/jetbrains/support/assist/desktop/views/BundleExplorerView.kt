/*
 * Builds the bundle explorer screen from an FXML layout and connects its controls to a
 * BundleExplorerViewModel. The bundle's suites become the tree's top-level items, and each suite's
 * tests become its children, all kept bound to the view model's lists. The tree's single selection
 * is copied into viewModel.selectedElements. Both a double-click on the tree and the start button
 * run the start-session action, and a menu item runs the close-bundle action.
 */
package com.jetbrains.support.assist.desktop.views

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.bindDoubleClickAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.fx.reactive.viewUpdates
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import com.jetbrains.test.assist.desktop.views.TestSpecificationElementTreeCell
import javafx.scene.control.Button
import javafx.scene.control.MenuItem
import javafx.scene.control.SelectionMode
import javafx.scene.control.TreeCell
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.Region
import javafx.util.Callback
import tornadofx.bind
import tornadofx.expandAll
import tornadofx.fxml

open class BundleExplorerView(viewModel: BundleExplorerViewModel) : View<BundleExplorerViewModel>(viewModel) {
    /**
     * Declared final so subclasses of this open view keep this FXML layout; the element lookups in
     * init expect it to contain controls with these ids.
     */
    final override val root: Region by fxml(hasControllerAttribute = true)

    init {

        // Only a non-primary bundle gets a suffix: for a bundle named Demo, titleSuffixProperty
        // becomes ` - "Demo"`.
        if (!viewModel.isPrimaryBundle) {
            titleSuffixProperty.value = " - \"${viewModel.bundleViewModel.name}\""
        }

        element<MenuItem>("closeBundleMenuItem") {
            bindAction(this, viewModel.closeBundleAction)
        }
        element<TreeView<IdentifiableTestSpecificationElementViewModel<*>>>("suitesAndTestsTreeView") {
            isShowRoot = false
            isEditable = false

            // Virtual root is necessary for suites, so they are presented on first level.
            root = TreeItem()

            // bind suits as child of the root item.
            root.children.bind(viewModel.bundleViewModel.suites.toJavaFxList()) { suite ->
                TreeItem(suite).apply {
                    // bind tests as suites child.
                    children.bind(suite.tests.toJavaFxList()) { test -> TreeItem(test) }
                }
            }
            // Every element is shown by a TestSpecificationElementTreeCell.
            cellFactory = Callback<TreeView<IdentifiableTestSpecificationElementViewModel<*>>, TreeCell<IdentifiableTestSpecificationElementViewModel<*>>> {
                TestSpecificationElementTreeCell()
            }
            bindDoubleClickAction(this, viewModel.startGuidedSessionAction)

            // update selected element
            selectionModel.selectionMode = SelectionMode.SINGLE

            // Each change replaces selectedElements with the values of the selected tree items, so
            // in SINGLE mode the list holds zero or one element, and an empty selection clears it.
            selectionModel.selectedItems.viewUpdates {
                viewModel.selectedElements.setAll(it.map { item -> item.value })
            }
            // Runs after the bindings are in place, so it expands the suite items that exist at
            // this point.
            root.expandAll()
        }
        element<Button>("startSessionButton") {
            // Passes NotAvailableAction.Disable and the "Start troubleshooting" text to
            // bindAction; the double-click on the tree uses the same action.
            bindAction(this, viewModel.startGuidedSessionAction, NotAvailableAction.Disable, "Start troubleshooting")
        }
    }
}
