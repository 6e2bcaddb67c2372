/*
 * Creates views by looking up the (ViewModel) -> View factory bound in the container's Kodein
 * instance and calling it with the given model.
 */
package com.jetbrains.assist.desktop.views.factories

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.factory

/**
 * Factories which use [ApplicationContainer] for resolving views.
 */
class ApplicationContainerViewFactory(private val container: ApplicationContainer) : ViewFactory {

    override fun getView(viewModel: ViewModel): View<out ViewModel> {
        // The delegate is created inside getView, so the factory is looked up again on every call.
        val viewFactory: (ViewModel) -> View<out ViewModel> by container.kodein.factory()
        return viewFactory.invoke(viewModel)
    }

}
