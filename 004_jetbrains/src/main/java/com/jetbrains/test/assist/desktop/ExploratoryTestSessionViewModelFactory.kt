/*
 * Builds an exploratory test session view model from a lifetime the caller supplies, plus
 * configuration and navigation services that Kodein resolves each time the object is invoked.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object ExploratoryTestSessionViewModelFactory : (BindingKodein<Any>, Lifetime) -> ExploratoryTestSessionViewModel {
    override fun invoke(factory: BindingKodein<Any>, viewModelLifetime: Lifetime): ExploratoryTestSessionViewModel {
        // Arguments are positional, so their order must follow the view model constructor, and a
        // type with no binding makes the lookup fail.
        return ExploratoryTestSessionViewModel(
            viewModelLifetime,
            factory.dkodein.Instance(TT(ApplicationConfigurationTypeRef())),
            factory.dkodein.Instance(TT(ViewModelNavigationControllerTypeRef()))
        )
    }
}
