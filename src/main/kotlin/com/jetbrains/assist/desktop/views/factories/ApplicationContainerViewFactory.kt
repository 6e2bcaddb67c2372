/*
 * Builds the view for a view model from the container's Kodein factory binding, so the concrete
 * view type is whatever that container's graph registers.
 */
package com.jetbrains.assist.desktop.views.factories

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

import org.kodein.di.generic.factory

class ApplicationContainerViewFactory(private val container: ApplicationContainer) : ViewFactory {

    override fun getView(viewModel: ViewModel): View<ViewModel> {
        val factory: (ViewModel) -> View<ViewModel> by container.kodein.factory()
        return factory(viewModel)
    }
}
