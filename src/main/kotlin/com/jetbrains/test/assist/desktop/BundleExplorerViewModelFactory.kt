/*
 * Builds a BundleExplorerViewModel by pairing a caller-owned lifetime and bundle with
 * configuration, navigation and file services pulled from the Kodein binding context, always in
 * multiple-selection mode.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object BundleExplorerViewModelFactory {
    /**
     * The operator lets callers write BundleExplorerViewModelFactory(...); only the lifetime and
     * bundle vary per call, and the other dependencies are requested from the container on each
     * call.
     */
    operator fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        bundleViewModel: BundleViewModel
    ) : BundleExplorerViewModel {
        return BundleExplorerViewModel(
            viewModelLifetime,
            factory.instance<ApplicationConfiguration>(),
            factory.instance<ViewModelNavigationController>(),
            factory.instance<PrimaryFileProvider>(),
            bundleViewModel,
            SelectionMode.Multiple
        )
    }
}
