/*
 * Builds a DefaultVaultConnectionSettingsProvider for a Kodein no-arg binding by resolving a
 * SettingsService and a ConnectionsService from the binding's dkodein, then passing both to its
 * constructor.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Implementing the function type lets this singleton object be handed over directly as the
 * binding's creation function.
 */
internal object VaultConnectionSettingsProviderBinding :
        (NoArgSimpleBindingKodein<*>) -> DefaultVaultConnectionSettingsProvider {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): DefaultVaultConnectionSettingsProvider {
        // This lookup is untagged. It gets the same SettingsService
        // binding that DefaultConnectionsServiceBinding reaches through
        // ConnectionsServiceSettingsTypeReference.
        val settingsService: SettingsService =
                binding.dkodein.Instance(TT(SettingsServiceTypeReference()))
        val connectionsService: ConnectionsService =
                binding.dkodein.Instance(TT(ConnectionsServiceTypeReference()))
        // Arguments are passed by position, settings service first.
        return DefaultVaultConnectionSettingsProvider(settingsService, connectionsService)
    }
}
