/*
 * Contract for a processing unit whose enter may return a continuation and whose exit is called
 * for the same step.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing

import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.steps.processing.ProcessingContinuation
import com.jetbrains.test.steps.processing.StepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep

interface PrimaryStepProcessingUnit : StepProcessingUnit {
    /**
     * Implementations that do not override this report 0.
     */
    val priority: Int get() = 0

    suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter): ProcessingContinuation?

    suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter)
}
