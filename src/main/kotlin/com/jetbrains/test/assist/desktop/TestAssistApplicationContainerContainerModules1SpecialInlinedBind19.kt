/*
 * Runtime Kodein type token naming ScreenCastService for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind19 : TypeReference<ScreenCastService>()
