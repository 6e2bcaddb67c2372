package com.jetbrains.tests.specification.steps.automated

import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.TestCaseStep

/** Attaches the file at [path] to the journal. */
open class AttachFileStep(val path: String, title: String = "Attach $path") :
    TestCaseStep(StepExecutionMode.Automated, title)

/** Runs a command line. */
open class ExecuteCommandStep(private val command: String, title: String = "Run $command") :
    TestCaseStep(StepExecutionMode.Automated, title) {
    fun getCommandToRun(): String = command
}

/** Runs code of the test itself. */
open class CodeAutomatedTestCaseStep(title: String, val functionToRun: () -> Unit) :
    TestCaseStep(StepExecutionMode.Automated, title)

/** Takes a screenshot. */
open class ScreenshotStep(title: String = "Take a screenshot") : TestCaseStep(StepExecutionMode.Automated, title)
