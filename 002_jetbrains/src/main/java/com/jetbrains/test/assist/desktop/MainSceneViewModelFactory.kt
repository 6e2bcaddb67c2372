/*
 * Builds a MainSceneViewModel from a Kodein binding context and a lifetime given by the caller.
 * Because it is an object implementing a two-argument function type, it can be passed wherever
 * such a factory function is expected.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object MainSceneViewModelFactory : (BindingKodein<*>, Lifetime) -> MainSceneViewModel {
    override fun invoke(bindingKodein: BindingKodein<*>, viewModelLifetime: Lifetime): MainSceneViewModel = with(bindingKodein) {
        // Only the lifetime comes from the caller. Each other argument is resolved by instance()
        // from the container, matched on that parameter's declared type.
        MainSceneViewModel(
                lifetime = viewModelLifetime,
                fileProvider = instance(),
                recentItemsService = instance(),
                recentItemsPublicationsService = instance(),
                unifiedSessionReportReader = instance(),
                testItemIconService = instance(),
                bundleItemsFilter = instance(),
                applicationConfiguration = instance(),
                controller = instance()
        )
    }
}
