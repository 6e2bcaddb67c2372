/*
 * Captures AvailableTestExecutionStatusesProvider for the factory argument of that name, with the
 * same token as the CaptureServices reference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryAvailableTestExecutionStatusesProviderTypeReference : TypeReference<AvailableTestExecutionStatusesProvider>()
