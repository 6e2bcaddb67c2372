/*
 * A Kodein TypeReference subclass that keeps the InputOutputDispatcher type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class InputOutputDispatcherTypeReference : TypeReference<InputOutputDispatcher>()
