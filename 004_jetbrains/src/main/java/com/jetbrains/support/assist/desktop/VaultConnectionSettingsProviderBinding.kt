/*
 * A binding that builds a DefaultVaultConnectionSettingsProvider from two dependencies resolved
 * through Kodein.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider

import org.kodein.di.instance

internal object VaultConnectionSettingsProviderBinding : BindingProvider<DefaultVaultConnectionSettingsProvider>({
    /**
     * Both arguments are passed by position, so they must stay in this order: SettingsService,
     * then ConnectionsService.
     */
    DefaultVaultConnectionSettingsProvider(
        instance<SettingsService>(), instance<ConnectionsService>()
    )
})
