/*
 * Captures AvailableTestExecutionStatusesProvider as a runtime type token, so the TestRail export
 * creator can resolve it from Kodein.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import org.kodein.di.TypeReference

class TestRailExportServiceStatusesProviderRef : TypeReference<AvailableTestExecutionStatusesProvider>()
