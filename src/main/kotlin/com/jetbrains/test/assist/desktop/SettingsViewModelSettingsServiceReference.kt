/*
 * Kodein type token for SettingsService, which SettingsViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.TypeReference

internal class SettingsViewModelSettingsServiceReference:TypeReference<SettingsService>()
