/*
 * Supplies the cell factory for lists of test case step view models. Each call builds a new
 * StepListViewCell, so no two rows share a cell.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel

import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.util.Callback

private object StepListCellFactory : Callback<ListView<TestCaseStepViewModel>, ListCell<TestCaseStepViewModel>> {
  override fun call(it: ListView<TestCaseStepViewModel>): ListCell<TestCaseStepViewModel> {
    return StepListViewCell()
  }
}
