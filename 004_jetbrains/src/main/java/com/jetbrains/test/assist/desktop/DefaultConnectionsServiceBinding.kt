/*
 * Constructs DefaultConnectionsService over the SettingsService resolved from the Kodein context,
 * with the object standing in for the usual binding lambda.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.settings.engine.SettingsService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The DefaultConnectionsService binding.
 */
internal object DefaultConnectionsServiceBinding : (NoArgSimpleBindingKodein<*>) -> DefaultConnectionsService {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): DefaultConnectionsService {
        // Resolution fails if no SettingsService binding exists.
        val settings: SettingsService = singleton.instance()

        return DefaultConnectionsService(settings)
    }
}
