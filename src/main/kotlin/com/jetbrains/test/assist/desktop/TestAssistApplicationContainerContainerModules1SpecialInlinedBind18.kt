/*
 * Runtime Kodein type token naming ScreenRecorderFactory for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind18 : TypeReference<ScreenRecorderFactory>()
