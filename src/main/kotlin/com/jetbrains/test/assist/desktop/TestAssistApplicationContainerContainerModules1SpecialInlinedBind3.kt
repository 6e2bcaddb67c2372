/*
 * Runtime Kodein type token naming SettingsViewModel for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind3 : TypeReference<SettingsViewModel>()
