/*
 * Kodein type token capturing ScreenshotManager as a generic superclass argument for runtime type
 * lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import org.kodein.di.TypeReference

internal class ScreenshotManagerTypeRef : TypeReference<ScreenshotManager>()
