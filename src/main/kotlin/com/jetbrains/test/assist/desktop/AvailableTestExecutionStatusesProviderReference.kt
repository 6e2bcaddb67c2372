/*
 * Subclassing TypeReference preserves AvailableTestExecutionStatusesProvider at runtime, so the
 * factory can resolve it through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class AvailableTestExecutionStatusesProviderReference : TypeReference<AvailableTestExecutionStatusesProvider>()
