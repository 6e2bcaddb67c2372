/*
 * Forwards isPositive and isNegative for statuses to the guided controllers' functions; the import
 * aliases keep these calls from resolving to themselves.
 */
package com.jetbrains.tests.specification.dynamic

import com.jetbrains.test.assist.model.sessions.guided.controllers.isNegative as isNegativeFor
import com.jetbrains.test.assist.model.sessions.guided.controllers.isPositive as isPositiveFor

fun TestExecutionStatus.isPositive(provider: AvailableTestExecutionStatusesProvider) = isPositiveFor(provider)
fun TestExecutionStatus.isNegative(provider: AvailableTestExecutionStatusesProvider) = isNegativeFor(provider)
