/*
 * Subclasses Kodein's TypeReference so the ScreenshotStepProcessingUnit type argument survives
 * erasure for binding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.TypeReference

class ScreenshotStepProcessingUnitType : TypeReference<ScreenshotStepProcessingUnit>()
