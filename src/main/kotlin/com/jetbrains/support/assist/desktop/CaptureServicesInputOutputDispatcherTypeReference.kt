/*
 * Captures InputOutputDispatcher and yields the same token as
 * SessionReportViewModelFactoryInputOutputDispatcherTypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class CaptureServicesInputOutputDispatcherTypeReference : TypeReference<InputOutputDispatcher>()
