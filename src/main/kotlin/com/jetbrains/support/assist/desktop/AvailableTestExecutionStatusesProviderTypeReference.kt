/*
 * A Kodein TypeReference subclass whose generic superclass keeps
 * AvailableTestExecutionStatusesProvider readable at runtime for resolution.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class AvailableTestExecutionStatusesProviderTypeReference : TypeReference<AvailableTestExecutionStatusesProvider>()
