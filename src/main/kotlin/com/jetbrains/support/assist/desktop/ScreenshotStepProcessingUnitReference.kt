package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.TypeReference

/**
 * [ScreenshotStepProcessingUnit] instance.
 */
class ScreenshotStepProcessingUnitReference : TypeReference<ScreenshotStepProcessingUnit>()
