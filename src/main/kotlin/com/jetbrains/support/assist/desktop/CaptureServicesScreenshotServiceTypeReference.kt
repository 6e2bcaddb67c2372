/*
 * Captures ScreenshotService as the generic argument that TT reads to form a Kodein type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

class CaptureServicesScreenshotServiceTypeReference : TypeReference<ScreenshotService>()
