/*
 * Serves the enum constants as the available statuses and chooses Success and Fail as the defaults
 * for positive and negative outcomes. It also turns status names back into statuses.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus

object PredefinedTestExecutionStatusesProvider : AvailableTestExecutionStatusesProvider {
    override val defaultForPositiveOutcome: TestExecutionStatus = PredefinedTestExecutionStatus.Success

    override val defaultForNegativeOutcome: TestExecutionStatus = PredefinedTestExecutionStatus.Fail

    override val availableStatuses: List<TestExecutionStatus> = PredefinedTestExecutionStatus.values().toList()

    /**
     * Matching is by exact, case-sensitive name. Both no match and more than one match yield
     * TestExecutionStatus.unknown, so "success" returns unknown.
     */
    override fun fromString(testExecutionStatus: String): TestExecutionStatus {
        return availableStatuses
            .asSequence()
            .filter { it.name == testExecutionStatus }
            .singleOrNull() ?: TestExecutionStatus.Companion.unknown
    }
}
