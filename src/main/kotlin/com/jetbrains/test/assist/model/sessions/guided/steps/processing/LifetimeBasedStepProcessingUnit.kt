/*
 * Adapts GeneralStepProcessingUnit to lifetime-scoped processing. enter gives each step its own
 * lifetime nested in the root lifetime, records it by identity and passes it to startProcessing.
 * exit terminates that lifetime, which is how subclasses learn that a step has ended.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.processing

import com.jetbrains.collections.identityMapOf
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.steps.processing.GeneralStepProcessingUnit
import com.jetbrains.tests.specification.steps.TestCaseStep

abstract class LifetimeBasedStepProcessingUnit(private val rootLifetime: Lifetime) : GeneralStepProcessingUnit {
    abstract suspend fun startProcessing(lifetime: Lifetime, step: TestCaseStep,
                                         journalWriter: ITestCaseStepJournalWriter)

    abstract fun canStartProcessing(step: TestCaseStep): Boolean

    // Steps are tracked by identity, each one owning a lifetime nested in the root lifetime
    private val visitedSteps = identityMapOf<TestCaseStep, LifetimeDefinition>()

    /**
     * A step that has been entered stays acceptable even if canStartProcessing would now reject
     * it.
     */
    final override fun isAcceptable(step: TestCaseStep): Boolean {
        if (visitedSteps.containsKey(step)) return true
        return canStartProcessing(step)
    }

    final override suspend fun enter(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        val lifetime = rootLifetime.createNested()
        visitedSteps[step] = lifetime
        startProcessing(lifetime, step, journalWriter)
    }

    final override suspend fun exit(step: TestCaseStep, journalWriter: ITestCaseStepJournalWriter) {
        // A step that was never entered finds no lifetime, so exit does nothing for it.
        visitedSteps[step]?.terminate(true)
    }
}
