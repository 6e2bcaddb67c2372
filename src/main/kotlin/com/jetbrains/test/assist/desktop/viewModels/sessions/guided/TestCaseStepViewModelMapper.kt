/*
 * Maps each indexed session step to a TestCaseStepViewModel; used when the controller's steps list
 * is exposed as a JavaFX list.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseStepViewModel
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep

internal object TestCaseStepViewModelMapper : (IndexedTestSessionStep) -> TestCaseStepViewModel {
  override fun invoke(it: IndexedTestSessionStep) = TestCaseStepViewModel(it)
}
