/*
 * Wraps a step view model in a TreeItem with no children, so steps appear as leaves beneath their
 * test case in the report tree.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestStepReportViewModel
import javafx.scene.control.TreeItem

object TestStepItemMapper : (TestStepReportViewModel) -> TreeItem<TestElementReportViewModel> {
  override fun invoke(stepReportViewModel: TestStepReportViewModel): TreeItem<TestElementReportViewModel>
      = TreeItem(stepReportViewModel)
}
