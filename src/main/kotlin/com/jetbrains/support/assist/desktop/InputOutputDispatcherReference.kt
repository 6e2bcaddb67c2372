package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

/**
 * The [InputOutputDispatcher] reference.
 */
class InputOutputDispatcherReference : TypeReference<InputOutputDispatcher>()
