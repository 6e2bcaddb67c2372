/*
 * Kodein type token that fixes ScreenCastStepProcessingUnit as its generic superclass argument, so
 * the type survives erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastStepProcessingUnit
import org.kodein.di.TypeReference

internal class ScreenCastStepProcessingUnitTypeRef : TypeReference<ScreenCastStepProcessingUnit>()
