/*
 * A Kodein TypeReference subclass that keeps the MainThreadDispatcher type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class MainThreadDispatcherTypeReference : TypeReference<MainThreadDispatcher>()
