package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for SettingsViewModel, used as the factory argument type.
 */
class SettingsViewModelRef : TypeReference<SettingsViewModel>()
