/*
 * Kodein type token for ApplicationConfiguration, which SettingsViewModelFactory resolves as its
 * third dependency.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

internal class SettingsViewModelApplicationConfigurationReference:TypeReference<ApplicationConfiguration>()
