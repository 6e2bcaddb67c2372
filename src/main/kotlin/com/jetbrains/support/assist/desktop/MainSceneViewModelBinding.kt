package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * A two-argument factory: the caller supplies the view model lifetime, while the eight other
 * constructor arguments are resolved from the container on each call.
 */
internal object MainSceneViewModelBinding : Function2<BindingKodein<*>, Lifetime, MainSceneViewModel> {
    override fun invoke(type: BindingKodein<*>, viewModelLifetime: Lifetime): MainSceneViewModel {
        val lifetime = viewModelLifetime
        // The argument order must match the MainSceneViewModel constructor.
        return MainSceneViewModel(lifetime, type.dkodein.Instance(TT(MainSceneViewModelBindingPrimaryFileProvider())), type.dkodein.Instance(TT(MainSceneViewModelBindingRecentItemsService())), type.dkodein.Instance(TT(MainSceneViewModelBindingRecentItemsPublicationsService())), type.dkodein.Instance(TT(MainSceneViewModelBindingUnifiedSessionReportReader())), type.dkodein.Instance(TT(MainSceneViewModelBindingTestElementIconService())), type.dkodein.Instance(TT(MainSceneViewModelBindingBundleItemsFilter())), type.dkodein.Instance(TT(MainSceneViewModelBindingApplicationConfiguration())), type.dkodein.Instance(TT(MainSceneViewModelBindingViewModelNavigationController())))
    }
}
