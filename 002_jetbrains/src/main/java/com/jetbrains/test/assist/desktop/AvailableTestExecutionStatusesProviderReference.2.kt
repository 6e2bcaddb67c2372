/*
 * Subclassing TypeReference fixes AvailableTestExecutionStatusesProvider as the superclass type
 * argument, which Kodein reads at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider

import org.kodein.di.TypeReference

class AvailableTestExecutionStatusesProviderReference : TypeReference<AvailableTestExecutionStatusesProvider>()
