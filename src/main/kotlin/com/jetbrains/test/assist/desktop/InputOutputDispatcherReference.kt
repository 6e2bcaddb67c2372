/*
 * Subclassing TypeReference keeps InputOutputDispatcher as a runtime type token for TT lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class InputOutputDispatcherReference : TypeReference<InputOutputDispatcher>()
