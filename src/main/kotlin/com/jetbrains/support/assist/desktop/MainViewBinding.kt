/*
 * Builds a MainView from the argument Kodein passes and ignores the binding context; a null or
 * non-MainSceneViewModel argument makes the cast throw.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.views.MainView
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.bindings.BindingKodein

class MainViewBinding : (BindingKodein<*>, Any?) -> View<*> {
    override fun invoke(bindView: BindingKodein<*>, viewModel: Any?): View<*> {
        return MainView(viewModel as MainSceneViewModel)
    }
}
