/*
 * Wraps AvailableTestExecutionStatusesProvider in a TypeReference subclass, letting TT produce the
 * type token used for its Kodein lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class AvailableTestExecutionStatusesProviderTypeRef : TypeReference<AvailableTestExecutionStatusesProvider>()
