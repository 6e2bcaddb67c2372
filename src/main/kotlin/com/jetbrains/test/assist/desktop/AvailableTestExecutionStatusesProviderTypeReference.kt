/*
 * Subclassing Kodein's TypeReference keeps the AvailableTestExecutionStatusesProvider type
 * argument available at runtime as a lookup token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import org.kodein.di.TypeReference

class AvailableTestExecutionStatusesProviderTypeReference : TypeReference<AvailableTestExecutionStatusesProvider>()
