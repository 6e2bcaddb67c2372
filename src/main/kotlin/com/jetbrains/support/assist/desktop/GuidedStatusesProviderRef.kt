/*
 * Subclass capturing AvailableTestExecutionStatusesProvider as a Kodein generic type token for
 * container lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class GuidedStatusesProviderRef: TypeReference<AvailableTestExecutionStatusesProvider>()
