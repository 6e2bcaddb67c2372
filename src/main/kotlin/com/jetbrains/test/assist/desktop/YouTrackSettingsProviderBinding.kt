/*
 * Binds YouTrackSettingsProviderImpl, built from the SettingsService and OptionsRegistry that the
 * container resolves.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.OptionsRegistry
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object YouTrackSettingsProviderBinding : (NoArgSimpleBindingKodein<*>) -> YouTrackSettingsProviderImpl {
    /**
     * The return type names the concrete implementation class, and each call constructs a new one
     * from the two resolved services.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): YouTrackSettingsProviderImpl = YouTrackSettingsProviderImpl(
        binding.instance<SettingsService>(),
        binding.instance<OptionsRegistry>()
    )
}
