/*
 * Subclasses Kodein's TypeReference, module-internal, so the ScreenCastStepProcessingUnit type
 * argument survives erasure for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import org.kodein.di.TypeReference

internal class ScreenCastStepProcessingUnitType : TypeReference<ScreenCastStepProcessingUnit>()
