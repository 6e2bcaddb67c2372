/*
 * Kodein view factory that builds a BundleExplorerView from a view model passed as Any?, ignoring
 * the binding context; a null or other-typed argument makes the cast throw.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import org.kodein.di.bindings.BindingKodein

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView10 :
    (BindingKodein<*>, Any?) -> View<*> {
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> =
        BundleExplorerView(viewModel as BundleExplorerViewModel)
}
