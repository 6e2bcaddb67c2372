/*
 * Defines the fixed set of test execution outcomes. Each outcome carries a classpath icon path and
 * reports no color. Each one also points back to the provider object that lists these same
 * constants.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.tests.specification.dynamic.StatusColor
import com.jetbrains.tests.specification.dynamic.TestExecutionStatus

enum class PredefinedTestExecutionStatus(override val iconPath: String?) : TestExecutionStatus {
    Success("/com/jetbrains/test/assist/desktop/views/sessions/Success.png"),
    Fail("/com/jetbrains/test/assist/desktop/views/sessions/Failed.png"),
    /**
     * Uses the same icon resource as Outdated.
     */
    Inconclusive("/com/jetbrains/test/assist/desktop/views/sessions/Outdated.png"),
    Outdated("/com/jetbrains/test/assist/desktop/views/sessions/Outdated.png");

    override val color: StatusColor?
        get() = null

    /**
     * Every constant returns the same singleton provider, which lists these constants in
     * declaration order.
     */
    override val provider: AvailableTestExecutionStatusesProvider?
        get() = PredefinedTestExecutionStatusesProvider
}
