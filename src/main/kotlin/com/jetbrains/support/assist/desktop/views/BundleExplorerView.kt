/*
 * Loads the bundle explorer screen from FXML and wires its controls to a BundleExplorerViewModel,
 * all during construction. Suites and their tests appear as a two-level tree bound to the view
 * model's lists under a hidden root. The tree's selection is copied into the view model's
 * selectedElements. Double-clicking a tree item and pressing the start button both trigger
 * startGuidedSessionAction, and the close menu item triggers closeBundleAction.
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
import javafx.scene.control.TreeItem
import javafx.scene.control.TreeView
import javafx.scene.layout.Region
import javafx.util.Callback
import tornadofx.bind
import tornadofx.expandAll

class BundleExplorerView(viewModel: BundleExplorerViewModel) : View<BundleExplorerViewModel>(viewModel) {
  override val root: Region by fxml(hasControllerAttribute = true)

  init {
    // Only a non-primary bundle gets its quoted name as the title suffix; the primary bundle
    // leaves the suffix untouched.
    if (!viewModel.isPrimaryBundle) {
      titleSuffixProperty.value = " - \"${viewModel.bundleViewModel.name}\""
    }

    element<MenuItem>("closeBundleMenuItem").bindAction(viewModel.closeBundleAction)

    val suitesAndTestsTreeView = element<TreeView<IdentifiableTestSpecificationElementViewModel<*>>>("suitesAndTestsTreeView")
    suitesAndTestsTreeView.apply {
      isShowRoot = false
      isEditable = false
      // This empty item only serves as the parent of the suite items, and isShowRoot = false keeps
      // it from being drawn.
      root = TreeItem()
      with(root) {
        // Each suite becomes a TreeItem whose children are bound to that suite's tests, so the
        // tree shows suites at the top level and tests beneath them.
        children.bind(viewModel.bundleViewModel.suites.toJavaFxList()) { testSuiteViewModel ->
          TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(testSuiteViewModel).apply {
            children.bind(testSuiteViewModel.tests.toJavaFxList()) { testCaseViewModel ->
              TreeItem<IdentifiableTestSpecificationElementViewModel<*>>(testCaseViewModel)
            }
          }
        }
      }
      // The same cell class renders both suite and test items.
      cellFactory = Callback { TestSpecificationElementTreeCell() }

      bindDoubleClickAction(viewModel.startGuidedSessionAction)

      selectionModel.selectionMode = SelectionMode.SINGLE
      // On each selection change the TreeItems are unwrapped to their view models, and the result
      // replaces selectedElements entirely; in SINGLE mode it holds at most one element.
      selectionModel.selectedItems.viewUpdates { changedElements ->
        viewModel.selectedElements.setAll(changedElements.map { it.value })
      }
      // Expands the tree so the tests under each suite show without manual expansion.
      root.expandAll()
    }


    val startSessionButton = element<Button>("startSessionButton")
    // The button triggers the same action as a double-click, using the Disable mode for when the
    // action is not available and labelled "Start troubleshooting".
    startSessionButton.bindAction(
      viewModel.startGuidedSessionAction,
      NotAvailableAction.Disable,
      "Start troubleshooting"
    )
  }
}
