/*
 * Creates a BundleExplorerViewModel for a Kodein binding that takes a lifetime and a
 * BundleViewModel as arguments, and resolves the other three dependencies from the direct
 * container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object BundleExplorerViewModelBinding : Function3<BindingKodein<*>, Lifetime, BundleViewModel, BundleExplorerViewModel> {
    override fun invoke(binding: BindingKodein<*>, viewModelLifetime: Lifetime, bundleViewModel: BundleViewModel): BundleExplorerViewModel {
        // Arguments are positional: lifetime, configuration, navigation controller, primary file
        // provider, the given bundle, then a fixed single-selection mode. Each lookup builds a new
        // TypeReference subclass instance on every call.
        return BundleExplorerViewModel(viewModelLifetime, binding.dkodein.Instance(TT(BundleExplorerViewModelBindingApplicationConfiguration()))
                , binding.dkodein.Instance(TT(BundleExplorerViewModelBindingViewModelNavigationController())), binding.dkodein.Instance(TT(BundleExplorerViewModelBindingPrimaryFileProvider())), bundleViewModel, SelectionMode.Single
        )
    }
}
