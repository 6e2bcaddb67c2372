/*
 * Captures InputOutputDispatcher as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class InputOutputDispatcherTypeReference : TypeReference<InputOutputDispatcher>()
