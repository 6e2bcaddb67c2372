/*
 * Contract for units that report, through isAcceptable, whether they accept a given step.
 */
package com.jetbrains.test.steps.processing

import com.jetbrains.tests.specification.steps.TestCaseStep

interface StepProcessingUnit {
    fun isAcceptable(step: TestCaseStep) : Boolean
}
