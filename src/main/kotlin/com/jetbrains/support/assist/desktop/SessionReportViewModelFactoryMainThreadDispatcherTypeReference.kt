/*
 * Captures MainThreadDispatcher, the type looked up for the factory's mainThreadDispatcher
 * argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryMainThreadDispatcherTypeReference : TypeReference<MainThreadDispatcher>()
