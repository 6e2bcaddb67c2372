/*
 * Captures InputOutputDispatcher, the type looked up for the factory's ioDispatcher argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryInputOutputDispatcherTypeReference : TypeReference<InputOutputDispatcher>()
