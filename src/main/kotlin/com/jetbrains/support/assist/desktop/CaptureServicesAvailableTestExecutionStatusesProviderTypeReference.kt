/*
 * Captures AvailableTestExecutionStatusesProvider as the generic argument, so TT yields its Kodein
 * type token, the same one the SessionReportViewModelFactory reference yields.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import org.kodein.di.TypeReference

class CaptureServicesAvailableTestExecutionStatusesProviderTypeReference : TypeReference<AvailableTestExecutionStatusesProvider>()
