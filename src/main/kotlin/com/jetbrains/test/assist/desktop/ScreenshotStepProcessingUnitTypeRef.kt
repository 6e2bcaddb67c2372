/*
 * Kodein type token that keeps ScreenshotStepProcessingUnit's full type readable at runtime,
 * despite JVM generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.TypeReference

internal class ScreenshotStepProcessingUnitTypeRef : TypeReference<ScreenshotStepProcessingUnit>()
