/*
 * A second type token for ScreenshotService, a separate class from ScreenshotServiceReference that
 * names the same type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceInstanceReference : TypeReference<ScreenshotService>()
