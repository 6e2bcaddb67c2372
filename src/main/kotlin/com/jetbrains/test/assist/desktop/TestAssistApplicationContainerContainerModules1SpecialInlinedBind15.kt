/*
 * Runtime Kodein type token naming ScreenshotManager for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotManager
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind15 : TypeReference<ScreenshotManager>()
