/*
 * Creates the default vault connection settings provider from the settings and connections
 * services, both resolved from the Kodein container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object DefaultVaultConnectionSettingsProviderBinding : (NoArgSimpleBindingKodein<*>) -> DefaultVaultConnectionSettingsProvider {
    /**
     * The arguments are positional, so SettingsService must stay first and ConnectionsService
     * second to match the constructor.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): DefaultVaultConnectionSettingsProvider = DefaultVaultConnectionSettingsProvider(
        binding.instance<SettingsService>(),
        binding.instance<ConnectionsService>()
    )
}
