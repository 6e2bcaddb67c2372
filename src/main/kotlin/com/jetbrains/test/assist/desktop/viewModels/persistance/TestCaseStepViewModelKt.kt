/*
 * Maps each step processing status to its UI display status, one to one; for example, Passed shows
 * as Completed. The when has no else, so a new StepProcessingStatus value breaks compilation until
 * it gets a branch.
 */
@file:JvmName("TestCaseStepViewModelKt")

package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus

internal fun StepProcessingStatus.toDisplayStatus(): TestCaseStepDisplayStatus {
    return when (this) {
        StepProcessingStatus.NotExecuted -> TestCaseStepDisplayStatus.None
        StepProcessingStatus.Passed -> TestCaseStepDisplayStatus.Completed
        StepProcessingStatus.Skipped -> TestCaseStepDisplayStatus.Skipped
        StepProcessingStatus.Failed -> TestCaseStepDisplayStatus.Failed
        StepProcessingStatus.Executing -> TestCaseStepDisplayStatus.InProgress
    }
}
