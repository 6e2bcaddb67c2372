/*
 * Runtime type token for SettingsService, used when building the default connections service.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.TypeReference

internal class ConnectionsServiceSettingsTypeReference : TypeReference<SettingsService>() {
}
