/*
 * Captures MainThreadDispatcher and yields the same token as
 * SessionReportViewModelFactoryMainThreadDispatcherTypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

class CaptureServicesMainThreadDispatcherTypeReference : TypeReference<MainThreadDispatcher>()
