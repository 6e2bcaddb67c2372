/*
 * Picks the vault connection settings by trying three sources in turn: the first connection
 * registered under the vault service id, then a global URL setting, then a fixed built-in URL.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.globalValues

class DefaultVaultConnectionSettingsProvider(
    settingsService: SettingsService,
    private val connectionsService: ConnectionsService
) : VaultConnectionSettingsProvider {

    /**
     * Global setting keyed by this property's name.
     */
    private val defaultVaultConnectionSettingsUrl by settingsService.globalValues<String>()

    @Suppress("RemoveExplicitTypeArguments")
    private val fallBackDefaultConnectionSettings = VaultConnectionSettings(
        url = "http://vault-host.example:8084/sa/files"
    )

    /**
     * Only the first registered connection is checked. If it is missing or is not a
     * VaultConnectionSettings, the global URL is used, and if that has no value the fixed fallback
     * is used, so the result is never null.
     */
    override fun obtainConnectionsSettings() = connectionsService.getConnections(VAULT_SERVICE_ID).firstOrNull() as? VaultConnectionSettings
        ?: defaultVaultConnectionSettingsUrl.valueOrNull?.let {
            VaultConnectionSettings(
                url = it
            )
        }
        ?: fallBackDefaultConnectionSettings
}
