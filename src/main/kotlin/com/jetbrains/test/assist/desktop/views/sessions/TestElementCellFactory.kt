/*
 * Creates a new TestElementReportCell for the tests-and-steps tree on each call, passing the
 * session view model's availableTestExecutionStatusesProvider into every cell.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import javafx.scene.control.TreeCell
import javafx.scene.control.TreeView
import javafx.util.Callback

class TestElementCellFactory(private val viewModel: SessionReportViewModel) : Callback<TreeView<TestElementReportViewModel>, TreeCell<TestElementReportViewModel>> {
  /**
   * The provider is read from the view model on each call, not once when the factory is built.
   */
  override fun call(it: TreeView<TestElementReportViewModel>)
      = TestElementReportCell(viewModel.availableTestExecutionStatusesProvider)
}
