/*
 * Classifies a TestExecutionStatus by plain equality with the given provider's default positive or
 * negative status.
 */
@file:JvmName("PredefinedTestExecutionStatusKt")

package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.tests.specification.dynamic.TestExecutionStatus

fun TestExecutionStatus.isPositive(executionStatusesProvider: AvailableTestExecutionStatusesProvider) = this == executionStatusesProvider.defaultForPositiveOutcome
/**
 * A status equal to neither default is neither positive nor negative.
 */
fun TestExecutionStatus.isNegative(executionStatusesProvider: AvailableTestExecutionStatusesProvider) = this == executionStatusesProvider.defaultForNegativeOutcome
