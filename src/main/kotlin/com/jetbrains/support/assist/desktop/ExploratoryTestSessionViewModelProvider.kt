/*
 * Builds an ExploratoryTestSessionViewModel for the DI container. The caller's lifetime is passed
 * straight through, and the view model's other two dependencies are resolved from the container
 * through the binding.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * The view model provider for the DI container.
 */
private object ExploratoryTestSessionViewModelProvider : (BindingKodein<*>, Lifetime) ->
ExploratoryTestSessionViewModel {
    /**
     * Constructor arguments go in the order lifetime, configuration, navigation controller. Each
     * instance<T>() call resolves in the binding's context, so both types must be bound in the
     * container or resolution fails.
     */
    override fun invoke(binding: BindingKodein<*>,
                        viewModelLifetime: Lifetime): ExploratoryTestSessionViewModel =
            ExploratoryTestSessionViewModel(viewModelLifetime, with(binding) { instance<ApplicationConfiguration>() },
                    with(binding) { instance<ViewModelNavigationController>() })
}
