/*
 * Gives the step ListView its cells: each call makes a new StepListViewCell, so the rows do not
 * share cells. Those cells display the TestCaseStepViewModel items.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.util.Callback

internal object StepListCellFactory : Callback<ListView<TestCaseStepViewModel>, ListCell<TestCaseStepViewModel>> {
    override fun call(param: ListView<TestCaseStepViewModel>): StepListViewCell {
        return StepListViewCell()
    }
}
