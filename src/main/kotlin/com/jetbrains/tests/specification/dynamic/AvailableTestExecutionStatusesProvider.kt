/*
 * Describes a source of test execution statuses: the full list, the defaults for positive and
 * negative outcomes, and lookup of a status from its text.
 */
package com.jetbrains.tests.specification.dynamic

import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider

interface AvailableTestExecutionStatusesProvider {
    val availableStatuses: List<TestExecutionStatus>
    val defaultForPositiveOutcome: TestExecutionStatus
    val defaultForNegativeOutcome: TestExecutionStatus


    fun fromString(testExecutionStatus: String): TestExecutionStatus

    companion object {
        /**
         * Gives callers the predefined provider through the interface itself.
         */
        val predefined: PredefinedTestExecutionStatusesProvider = PredefinedTestExecutionStatusesProvider
    }
}
