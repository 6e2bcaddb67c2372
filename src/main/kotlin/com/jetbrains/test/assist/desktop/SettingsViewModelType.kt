/*
 * Captures SettingsViewModel as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel

import org.kodein.di.TypeReference

private class SettingsViewModelType: TypeReference<SettingsViewModel>()
