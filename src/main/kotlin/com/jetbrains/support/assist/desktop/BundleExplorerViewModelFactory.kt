/*
 * A factory that builds a BundleExplorerViewModel. The caller supplies the Lifetime and the
 * BundleViewModel. The factory fetches the configuration, navigation controller and primary file
 * provider from the given Kodein. Selection is fixed to SelectionMode.Single no matter who calls
 * it.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel

import org.kodein.di.generic.instance

/**
 * The lambda takes the Kodein first, then the arguments in the order of the type parameters after
 * the result type: Lifetime, then BundleViewModel.
 */
internal object BundleExplorerViewModelFactory :
    BindingProvider.WithKodein3<BundleExplorerViewModel, Lifetime, BundleViewModel>({ kodein, lifetime, viewModel ->
        BundleExplorerViewModel(
            lifetime = lifetime,
            configuration = kodein.instance<ApplicationConfiguration>(),
            navigationController = kodein.instance<ViewModelNavigationController>(),
            primaryFileProvider = kodein.instance<PrimaryFileProvider>(),
            bundleViewModel = viewModel,
            selectionMode = SelectionMode.Single
        )
    })
