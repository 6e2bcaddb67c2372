/*
 * Builds a BundleExplorerViewModel for one bundle. The caller supplies the binding context, the
 * view model's lifetime and the BundleViewModel, and these pass straight through. invoke pulls the
 * other three dependencies out of the Kodein container through the private instance helper, each
 * keyed by its own TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.SelectionMode
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.BindingKodein

// Resolves an untagged binding through the captured type reference.
private fun <T : Any> instance(factory: BindingKodein<*>, reference: TypeReference<T>): T =
    (factory as DKodeinAware).dkodein.Instance(TT(reference), null)

/**
 * As an object implementing a three-argument function type, it holds no state and can be handed to
 * any code expecting a factory of that shape.
 */
internal object BundleExplorerViewModelFactory:
    (BindingKodein<*>, Lifetime, BundleViewModel) -> BundleExplorerViewModel {
    override fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        bundleViewModel: BundleViewModel,
    ): BundleExplorerViewModel {
        // Every lookup passes a null tag, so each type must be bound without a tag. The cast
        // inside instance throws ClassCastException when the context is not DKodeinAware.
        // Selection mode here is always Multiple.
        return BundleExplorerViewModel(
            viewModelLifetime = viewModelLifetime,
            applicationConfiguration = instance<ApplicationConfiguration>(
                factory, BundleExplorerApplicationConfigurationReference()
            ),
            viewModelNavigationController = instance<ViewModelNavigationController>(
                factory, BundleExplorerViewModelNavigationControllerReference()
            ),
            primaryFileProvider = instance<PrimaryFileProvider>(factory, BundleExplorerPrimaryFileProviderReference()),
            bundleViewModel = bundleViewModel,
            selectionMode = SelectionMode.Multiple
        )
    }

}
