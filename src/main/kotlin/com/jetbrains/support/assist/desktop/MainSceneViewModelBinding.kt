/*
 * Creates a MainSceneViewModel for a Kodein binding whose only argument is the view model's
 * lifetime. All eight other constructor arguments are resolved from the binding's direct
 * container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object MainSceneViewModelBinding : Function2<BindingKodein<*>, Lifetime, MainSceneViewModel> {
    override fun invoke(binding: BindingKodein<*>, viewModelLifetime: Lifetime): MainSceneViewModel {
        // Lookups must stay in constructor order because the arguments are positional. Each one
        // wraps its own TypeReference subclass in TT, so the generic type survives at runtime.
        return MainSceneViewModel(viewModelLifetime, binding.dkodein.Instance(TT(MainSceneViewModelBindingPrimaryFileProvider())), binding.dkodein.Instance(TT(MainSceneViewModelBindingRecentItemsService())), binding.dkodein.Instance(TT(MainSceneViewModelBindingRecentItemsPublicationsService())), binding.dkodein.Instance(TT(MainSceneViewModelBindingUnifiedSessionReportReader())), binding.dkodein.Instance(TT(MainSceneViewModelBindingTestElementIconService())), binding.dkodein.Instance(TT(MainSceneViewModelBindingBundleItemsFilter())), binding.dkodein.Instance(TT(MainSceneViewModelBindingApplicationConfiguration())), binding.dkodein.Instance(TT(MainSceneViewModelBindingViewModelNavigationController())))
    }
}
