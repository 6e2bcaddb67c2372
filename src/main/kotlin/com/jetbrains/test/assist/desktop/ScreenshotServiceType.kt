/*
 * Captures ScreenshotService as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

internal class ScreenshotServiceType : TypeReference<ScreenshotService>()
