/*
 * Captures InputOutputDispatcher as a Kodein type token for test-plan selection resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TypeReference

class SelectTestPlanInputOutputDispatcherType : TypeReference<InputOutputDispatcher>()
