/*
 * Kodein type token for resolving an InputOutputDispatcher dependency from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class SessionReportWriterFactoryInputOutputDispatcherTypeReference : TypeReference<InputOutputDispatcher>()
