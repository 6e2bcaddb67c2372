/*
 * Captures ScreenshotStepProcessingUnit as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.TypeReference

internal class ScreenshotStepProcessingUnitType : TypeReference<ScreenshotStepProcessingUnit>()
