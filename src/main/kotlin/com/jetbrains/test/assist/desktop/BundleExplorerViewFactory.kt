/*
 * Creates a BundleExplorerView from its view model, in the shape of a Kodein factory function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import org.kodein.di.bindings.BindingKodein

internal class BundleExplorerViewFactory : (BindingKodein<*>, Any?) -> View<*> {

    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
        // Smart-casts viewModel for the constructor call below; a null or any other type throws
        // ClassCastException.
        viewModel as BundleExplorerViewModel

        return BundleExplorerView(viewModel)
    }
}
