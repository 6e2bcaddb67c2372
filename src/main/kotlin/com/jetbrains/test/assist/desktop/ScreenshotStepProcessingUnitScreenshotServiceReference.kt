/*
 * Kodein type token for ScreenshotService, which ScreenshotStepProcessingUnitFactory resolves
 * through TT for its single dependency.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

internal class ScreenshotStepProcessingUnitScreenshotServiceReference:TypeReference<ScreenshotService>()
