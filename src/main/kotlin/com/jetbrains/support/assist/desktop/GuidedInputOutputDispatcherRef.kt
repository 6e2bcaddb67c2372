/*
 * Subclass capturing InputOutputDispatcher as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class GuidedInputOutputDispatcherRef: TypeReference<InputOutputDispatcher>()
