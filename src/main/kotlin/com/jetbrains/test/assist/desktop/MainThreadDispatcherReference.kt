/*
 * Subclassing TypeReference keeps MainThreadDispatcher as a runtime type token for TT lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class MainThreadDispatcherReference : TypeReference<MainThreadDispatcher>()
