/*
 * Runtime Kodein type token naming ScreenshotService for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind16 : TypeReference<ScreenshotService>()
