/*
 * Builds a MainView around a MainSceneViewModel passed in as Any?, as a two-argument Kodein
 * binding function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View

class MainViewFactory6 : kotlin.jvm.functions.Function2<org.kodein.di.bindings.BindingKodein<*>, Any?, View<*>> {
    override fun invoke(factory: org.kodein.di.bindings.BindingKodein<*>, viewModel: Any?): View<*> {
        // A null or other-typed argument makes this cast throw.
        viewModel as com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

        return com.jetbrains.test.assist.desktop.views.MainView(viewModel)
    }
}
