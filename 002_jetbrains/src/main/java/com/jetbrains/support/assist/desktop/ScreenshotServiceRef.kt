/*
 * Subclass capturing ScreenshotService as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService

import org.kodein.di.TypeReference

class ScreenshotServiceRef: TypeReference<ScreenshotService>()
