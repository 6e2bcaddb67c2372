/*
 * Runtime type token for SettingsService; ConnectionsServiceSettingsTypeReference names the same
 * type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.TypeReference

internal class SettingsServiceTypeReference : TypeReference<SettingsService>() {
}
