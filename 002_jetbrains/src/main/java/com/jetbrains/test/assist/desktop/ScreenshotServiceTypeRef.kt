/*
 * Captures ScreenshotService as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceTypeRef : TypeReference<ScreenshotService>()
