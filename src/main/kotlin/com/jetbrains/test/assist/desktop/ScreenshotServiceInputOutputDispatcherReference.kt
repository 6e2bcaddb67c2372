/*
 * Kodein type token for InputOutputDispatcher, which ScreenshotServiceFactory resolves as its
 * third argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

internal class ScreenshotServiceInputOutputDispatcherReference:TypeReference<InputOutputDispatcher>()
