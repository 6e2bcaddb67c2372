/*
 * Captures InputOutputDispatcher as a generic type token through a file-private TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

private class ListConnectionsInputOutputDispatcherRef : TypeReference<InputOutputDispatcher>()
