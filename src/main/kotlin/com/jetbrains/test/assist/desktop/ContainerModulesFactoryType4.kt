/*
 * Captures SettingsViewModel as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType4 : TypeReference<SettingsViewModel>()
