/*
 * Builds a SettingsViewModel from a Kodein binding context and a caller's lifetime, as a singleton
 * usable as a two-argument factory function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object SettingsViewModelFactory : (BindingKodein<*>, Lifetime) -> SettingsViewModel {
    override fun invoke(bindingKodein: BindingKodein<*>, viewModelLifetime: Lifetime): SettingsViewModel = with(bindingKodein) {
        // The lifetime is passed through unchanged. The settings service, options provider,
        // configuration and controller are each looked up by type through instance().
        SettingsViewModel(
                lifetime = viewModelLifetime,
                settingsService = instance(),
                optionsProvider = instance(),
                applicationConfiguration = instance(),
                controller = instance()
        )
    }
}
