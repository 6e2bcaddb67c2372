package com.jetbrains.tests.specification.steps.manual

import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.TestCaseStep
import java.nio.file.Path

/**
 * A manual instruction; with [isConfirmationRequired] the tester confirms its outcome.
 */
open class InstructionTestCaseStep(
    title: String,
    override val isConfirmationRequired: Boolean = false,
    resources: List<Path> = emptyList()
) : TestCaseStep(StepExecutionMode.Manual, title, resources), ConfirmationRequiredStep
