/*
 * Kodein type token that captures ScreenshotService as a generic superclass argument, readable at
 * runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

internal class ScreenshotServiceTypeRef : TypeReference<ScreenshotService>()
