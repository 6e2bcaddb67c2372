/*
 * Captures MainThreadDispatcher as a Kodein type token for test-plan selection resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class SelectTestPlanMainThreadDispatcherType : TypeReference<MainThreadDispatcher>()
