/*
 * Captures MainThreadDispatcher as a Kodein type token via TypeReference's runtime type argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class ElementIconsMainThreadDispatcherType : TypeReference<MainThreadDispatcher>()
