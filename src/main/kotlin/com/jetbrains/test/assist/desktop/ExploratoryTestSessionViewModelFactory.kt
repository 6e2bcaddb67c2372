/*
 * Builds an ExploratoryTestSessionViewModel for a caller-given lifetime and pulls its other two
 * dependencies from the Kodein binding context.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object ExploratoryTestSessionViewModelFactory : Function2<BindingKodein<*>, Lifetime, ExploratoryTestSessionViewModel> {
    /**
     * Each instance() call infers its type from the matching constructor parameter, so both types
     * need a binding.
     */
    override fun invoke(factory: BindingKodein<*>, viewModelLifetime: Lifetime): ExploratoryTestSessionViewModel = ExploratoryTestSessionViewModel(
            viewModelLifetime,
            factory.instance(),
            factory.instance()
    )
}
