/*
 * Kodein type token for ScreenshotManager, which ScreenshotServiceFactory resolves as its first
 * argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import org.kodein.di.TypeReference

internal class ScreenshotServiceScreenshotManagerReference:TypeReference<ScreenshotManager>()
