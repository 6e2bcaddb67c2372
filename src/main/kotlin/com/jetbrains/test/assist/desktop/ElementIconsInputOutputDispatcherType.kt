/*
 * Captures InputOutputDispatcher as a Kodein type token via TypeReference's runtime type argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class ElementIconsInputOutputDispatcherType : TypeReference<InputOutputDispatcher>()
