/*
 * Runs the function carried by a code-automated step on the default dispatcher and ties that run
 * to the step's lifetime. startProcessing suspends until the function finishes. Terminating the
 * step lifetime, through exit or the root lifetime, cancels the job.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.LifetimeBasedStepProcessingUnit
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.automated.CodeAutomatedTestCaseStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomCodeStepProcessingUnit(lifetime: Lifetime) : LifetimeBasedStepProcessingUnit(lifetime) {

    override fun canStartProcessing(step: TestCaseStep): Boolean {
        return step is CodeAutomatedTestCaseStep
    }

    override suspend fun startProcessing(lifetime: Lifetime, step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        // The scope is standalone, so the job is not a child of the caller: if the caller is
        // cancelled, join throws but the job keeps running until the lifetime ends.
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.launch {
            step as CodeAutomatedTestCaseStep
            val function = step.functionToRun
            function()
        }
        lifetime.onTermination { job.cancel() }
        job.join()
    }
}
