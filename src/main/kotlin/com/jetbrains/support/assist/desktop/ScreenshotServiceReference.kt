package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

/**
 * [ScreenshotService] instance.
 */
class ScreenshotServiceReference : TypeReference<ScreenshotService>()
