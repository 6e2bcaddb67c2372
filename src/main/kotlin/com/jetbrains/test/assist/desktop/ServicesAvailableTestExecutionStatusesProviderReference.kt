/*
 * Kodein TypeReference subclass whose superclass type argument captures
 * AvailableTestExecutionStatusesProvider for container resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import org.kodein.di.TypeReference

class ServicesAvailableTestExecutionStatusesProviderReference: TypeReference<AvailableTestExecutionStatusesProvider>()
