/*
 * Processing unit with suspending hooks for entering and leaving a step; both hooks receive the
 * step journal writer.
 */
package com.jetbrains.test.steps.processing

import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.tests.specification.steps.TestCaseStep

interface GeneralStepProcessingUnit : StepProcessingUnit {
    suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter)
    suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter)
}
