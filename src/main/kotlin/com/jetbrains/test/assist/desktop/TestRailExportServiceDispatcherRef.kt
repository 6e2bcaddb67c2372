/*
 * Captures InputOutputDispatcher as a runtime type token for the TestRail export creator's lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class TestRailExportServiceDispatcherRef : TypeReference<InputOutputDispatcher>()
