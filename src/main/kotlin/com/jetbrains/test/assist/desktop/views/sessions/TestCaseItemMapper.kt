/*
 * Converts a test case view model into a tree item whose children mirror the case's steps, each
 * step becoming a leaf item through TestStepItemMapper.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import javafx.scene.control.TreeItem
import tornadofx.bind

object TestCaseItemMapper : (TestCaseReportViewModel) -> TreeItem<TestElementReportViewModel> {
  override fun invoke(testViewModel: TestCaseReportViewModel): TreeItem<TestElementReportViewModel> {
    val testCaseItem = TreeItem<TestElementReportViewModel>(testViewModel)
    // Binding the children, rather than adding them once, lets later changes to the converted
    // steps list be mapped into the case's children.
    testCaseItem.children.bind(testViewModel.steps.toJavaFxList(), TestStepItemMapper)
    return testCaseItem
  }
}
