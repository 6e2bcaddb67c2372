/*
 * Subclassing TypeReference captures ScreenshotService as a runtime type token for Kodein.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceReference : TypeReference<ScreenshotService>()
