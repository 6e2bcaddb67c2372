/*
 * Kodein factory binding that builds a SettingsViewModel from a Lifetime supplied by the caller
 * and four dependencies resolved from the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal val SettingsViewModelFactory:BindingKodein<*>.(
    viewModelLifetime: Lifetime) -> SettingsViewModel =
    { viewModelLifetime ->
        SettingsViewModel(viewModelLifetime,
            dkodein.Instance(TT(SettingsViewModelSettingsServiceReference())),
            dkodein.Instance(TT(SettingsViewModelOptionsProviderReference())),
            dkodein.Instance(TT(SettingsViewModelApplicationConfigurationReference())),
            dkodein.Instance(TT(SettingsViewModelViewModelNavigationControllerReference())))
    }
