package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.DefaultOptionsSection
import com.jetbrains.settings.OptionsRegistry
import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.StringOptionFieldDescriptor

class DefaultVaultConnectionSettingsProvider(
    settingsService: SettingsService,
    private val connectionsService: ConnectionsService,
    options: OptionsRegistry? = null
) : VaultConnectionSettingsProvider {
    /**
     * The setting key is taken from this property's name, so renaming the property changes which
     * setting is read.
     */
    private val defaultVaultConnectionSettingsUrl by SettingValueDelegate(settingsService)

    init {
        // Shown on the Settings screen, so the URL setting can be typed in there.
        options?.register(
            DefaultOptionsSection.Servers,
            StringOptionFieldDescriptor("Vault", "Url", SettingKey("", "defaultVaultConnectionSettingsUrl", String::class))
        )
    }

    override fun obtainConnectionsSettings(): VaultConnectionSettings {
        // Prefer the first registered Vault connection if it is a VaultConnectionSettings, then
        // the configured URL setting. Without either the URL is empty, and the upload refuses it.
        return connectionsService.getConnections(VAULT_SERVICE_ID)
            .firstOrNull() as? VaultConnectionSettings
            ?: VaultConnectionSettings(setUpDefaultConnectionSettingKey().orEmpty())
    }

    private fun setUpDefaultConnectionSettingKey(): String? {
        return defaultVaultConnectionSettingsUrl.valueOrNull
    }
}
