/*
 * Picks the Vault connection in a fixed order. It uses the first connection registered under the
 * Vault service id if that is VaultConnectionSettings, then a URL from settings, then a built-in
 * fallback URL.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.engine.SettingsService

class DefaultVaultConnectionSettingsProvider(
    settingsService: SettingsService,
    private val connectionsService: ConnectionsService
) : VaultConnectionSettingsProvider {
    /**
     * The delegate keys the setting by this property's name, so renaming the property changes
     * which setting is read.
     */
    private val defaultVaultConnectionSettingsUrl by SettingValueDelegate(settingsService)

    private val fallBackDefaultConnectionSettings = VaultConnectionSettings("http://vault-host.example:8084/sa/files")

    override fun obtainConnectionsSettings(): VaultConnectionSettings {
        return connectionsService.getConnections(VAULT_SERVICE_ID)
            .firstOrNull() as? VaultConnectionSettings
            ?: obtainDefaultConnectionSettingsUrl()?.let { VaultConnectionSettings(it) }
            ?: fallBackDefaultConnectionSettings
    }

    private fun obtainDefaultConnectionSettingsUrl(): String? {
        return defaultVaultConnectionSettingsUrl.valueOrNull
    }
}
