/*
 * Wraps a specification step with a reactive processing status, which starts as NotExecuted unless
 * another property is passed.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.indexing

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.tests.specification.steps.TestCaseStep

class TestSessionStep(
    val testCaseStep: TestCaseStep,
    val processingStatus: IProperty<StepProcessingStatus> = StepProcessingStatus.NotExecuted.reactive()
)
