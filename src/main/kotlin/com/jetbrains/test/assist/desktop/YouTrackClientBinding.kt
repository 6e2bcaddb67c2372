/*
 * Creates the YouTrack client for a Kodein binding, passing it the YouTrackSettingsProvider
 * resolved from the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object YouTrackClientBinding : (NoArgSimpleBindingKodein<*>) -> YouTrackClient {
    /**
     * Each call builds a new client.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): YouTrackClient = YouTrackClient(binding.instance<YouTrackSettingsProvider>())
}
