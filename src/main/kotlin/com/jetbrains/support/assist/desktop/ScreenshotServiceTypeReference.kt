/*
 * Runtime type token for ScreenshotService, the third dependency of the screen-cast step unit.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

internal class ScreenshotServiceTypeReference : TypeReference<ScreenshotService>() {
}
