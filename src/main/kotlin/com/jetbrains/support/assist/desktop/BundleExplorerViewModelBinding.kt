package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object BundleExplorerViewModelBinding : Function3<BindingKodein<*>, Lifetime, BundleViewModel, BundleExplorerViewModel> {
    /**
     * The lifetime and the bundle come from the caller; the other three dependencies are resolved
     * from the container.
     */
    override fun invoke(type: BindingKodein<*>, viewModelLifetime: Lifetime, bundleViewModel: BundleViewModel): BundleExplorerViewModel {
        var lifetime = viewModelLifetime
        // Selection is fixed to SelectionMode.Single, so callers cannot choose another mode
        // through this factory.
        return BundleExplorerViewModel(lifetime, type.dkodein.Instance(TT(BundleExplorerViewModelBindingApplicationConfiguration()))
                , type.dkodein.Instance(TT(BundleExplorerViewModelBindingViewModelNavigationController())), type.dkodein.Instance(TT(BundleExplorerViewModelBindingPrimaryFileProvider())), bundleViewModel, SelectionMode.Single
        )
    }
}
