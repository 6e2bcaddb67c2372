/*
 * Supplies a DefaultConnectionsService to Kodein by resolving a SettingsService through its own
 * type reference and handing it to the constructor, producing a new service per invocation.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefaultConnectionsServiceBinding :
        (NoArgSimpleBindingKodein<*>) -> DefaultConnectionsService {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): DefaultConnectionsService {
        val settingsService: SettingsService =
                binding.dkodein.Instance(TT(ConnectionsServiceSettingsTypeReference()))
        return DefaultConnectionsService(settingsService)
    }
}
