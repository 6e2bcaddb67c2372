package com.jetbrains.tests.specification.steps.toggles

import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.TestStepsContainer

/** Records the screen while its sub-steps run. */
open class ScreenCastStep(title: String = "Record the screen", override val steps: List<TestCaseStep> = emptyList()) :
    TestCaseStep(StepExecutionMode.Toggle, title), TestStepsContainer
