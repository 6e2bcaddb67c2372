/*
 * Produces DefaultConnectionsService for a Kodein binding and supplies it with the SettingsService
 * that the same container holds.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.DefaultConnectionsService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for DefaultConnectionsService.
@Suppress("RemoveExplicitTypeArguments")
internal object DefaultConnectionsServiceBinding : (NoArgSimpleBindingKodein<*>) -> DefaultConnectionsService {
    /**
     * The settings are fetched through the direct container API each time this runs, so
     * SettingsService must be bound in the container.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): DefaultConnectionsService =
        DefaultConnectionsService(kodein.dkodein.Instance(TT(DefaultConnectionsServiceSettingsRef())))
}
