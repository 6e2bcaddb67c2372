/*
 * Contract for producing a View from a ViewModel, implemented by ApplicationContainerViewFactory.
 */
package com.jetbrains.assist.desktop.views.factories

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

interface ViewFactory {

    fun getView(viewModel: ViewModel) : View<*>

}
