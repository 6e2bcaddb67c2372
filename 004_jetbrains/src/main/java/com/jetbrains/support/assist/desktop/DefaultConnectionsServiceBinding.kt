/*
 * A binding that builds the concrete DefaultConnectionsService, passing it the SettingsService
 * instance resolved through Kodein.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.settings.engine.SettingsService

import org.kodein.di.instance

internal object DefaultConnectionsServiceBinding : BindingProvider<DefaultConnectionsService>({
    DefaultConnectionsService(
        instance<SettingsService>()
    )
})
