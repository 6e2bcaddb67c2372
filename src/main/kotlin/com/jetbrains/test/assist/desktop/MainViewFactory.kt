/*
 * Kodein factory body that wraps whatever view model it is given in a new MainView.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.views.MainView

import org.kodein.di.bindings.BindingKodein

internal class MainViewFactory : (BindingKodein<*>, Any?) -> View<*> {

    /**
     * A null argument, or one that is not a MainSceneViewModel, makes the cast throw.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> = MainView(
        viewModel = viewModel as MainSceneViewModel
    )
}
