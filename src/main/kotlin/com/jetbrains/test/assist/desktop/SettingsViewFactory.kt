/*
 * Builds a SettingsView around a SettingsViewModel passed in as Any?, shaped as a two-argument
 * Kodein binding function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View

class SettingsViewFactory : kotlin.jvm.functions.Function2<org.kodein.di.bindings.BindingKodein<*>, Any?, View<*>> {
    override fun invoke(factory: org.kodein.di.bindings.BindingKodein<*>, viewModel: Any?): View<*> {
        // The cast lets the constructor take the argument; a null or other-typed argument throws
        // here.
        viewModel as com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel

        return com.jetbrains.test.assist.desktop.views.settings.SettingsView(viewModel)
    }
}
