/*
 * Builds a BundleExplorerView from the passed view model after casting it to
 * BundleExplorerViewModel, so invoke throws when given null or any other type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.views.BundleExplorerView
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import org.kodein.di.bindings.BindingKodein

class BundleExplorerViewFactory : (BindingKodein<*>, Any?) -> View<*> {
	override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
		return BundleExplorerView(viewModel as BundleExplorerViewModel)
	}
}
