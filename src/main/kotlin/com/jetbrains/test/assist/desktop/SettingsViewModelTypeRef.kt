/*
 * Kodein type token capturing SettingsViewModel as a generic superclass argument for runtime type
 * lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import org.kodein.di.TypeReference

internal class SettingsViewModelTypeRef : TypeReference<SettingsViewModel>()
