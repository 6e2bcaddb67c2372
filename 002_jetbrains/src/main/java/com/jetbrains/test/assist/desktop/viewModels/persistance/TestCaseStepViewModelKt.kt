/*
 * Turns a step's processing status into the display status the step views show. The when has no
 * else branch, so any new status needs its own branch here.
 */
@file:JvmName("TestCaseStepViewModelKt")

package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.StepProcessingStatus

fun StepProcessingStatus.toDisplayStatus(): TestCaseStepDisplayStatus =
    when (this) {
        // A step that has not run yet maps to None, not to a pending status.
        StepProcessingStatus.NotExecuted -> TestCaseStepDisplayStatus.None
        StepProcessingStatus.Passed -> TestCaseStepDisplayStatus.Completed
        StepProcessingStatus.Skipped -> TestCaseStepDisplayStatus.Skipped
        StepProcessingStatus.Failed -> TestCaseStepDisplayStatus.Failed
        StepProcessingStatus.Executing -> TestCaseStepDisplayStatus.InProgress
    }
