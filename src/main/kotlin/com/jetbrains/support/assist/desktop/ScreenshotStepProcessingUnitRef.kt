/*
 * Kodein type token that keeps the ScreenshotStepProcessingUnit type available at runtime by
 * subclassing TypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit

import org.kodein.di.TypeReference

class ScreenshotStepProcessingUnitRef: TypeReference<ScreenshotStepProcessingUnit>()
