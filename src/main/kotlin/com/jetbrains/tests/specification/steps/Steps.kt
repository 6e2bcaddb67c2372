package com.jetbrains.tests.specification.steps

import com.jetbrains.tests.specification.TestSpecificationElement
import java.nio.file.Path

enum class StepExecutionMode { Manual, Interactive, Automated, Toggle }

/**
 * One step of a test case. [resources] are files the tester may open while doing the step.
 */
abstract class TestCaseStep(
    val executionMode: StepExecutionMode,
    override val title: String,
    val resources: List<Path> = emptyList()
) : TestSpecificationElement {
    override fun toString() = title
}

interface TestStepsContainer {
    val steps: List<TestCaseStep>
}

interface ConfirmationRequiredStep {
    val isConfirmationRequired: Boolean
}

/**
 * A step made of sub-steps.
 */
open class DecomposableTestCaseStep(
    title: String,
    override val steps: List<TestCaseStep>,
    executionMode: StepExecutionMode = StepExecutionMode.Manual
) : TestCaseStep(executionMode, title), TestStepsContainer
