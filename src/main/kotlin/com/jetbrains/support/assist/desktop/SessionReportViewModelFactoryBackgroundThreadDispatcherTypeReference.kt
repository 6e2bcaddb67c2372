/*
 * Captures BackgroundThreadDispatcher, the type looked up for the factory's backgroundDispatcher
 * argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryBackgroundThreadDispatcherTypeReference : TypeReference<BackgroundThreadDispatcher>()
