/*
 * Runtime Kodein type token naming ScreenshotStepProcessingUnit for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotStepProcessingUnit
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind17 : TypeReference<ScreenshotStepProcessingUnit>()
