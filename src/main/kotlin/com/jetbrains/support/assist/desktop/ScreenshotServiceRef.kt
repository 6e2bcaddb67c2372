/*
 * Captures ScreenshotService as a Kodein TypeReference argument that can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceRef: TypeReference<ScreenshotService>()
