/*
 * Kodein type token for OptionsProvider, which SettingsViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.settings.OptionsProvider
import org.kodein.di.TypeReference

internal class SettingsViewModelOptionsProviderReference:TypeReference<OptionsProvider>()
