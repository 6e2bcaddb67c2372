/*
 * Kodein type token for SettingsViewModel, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel

class SettingsViewModelTypeRef39 : org.kodein.di.TypeReference<SettingsViewModel>()
