/*
 * Factory body that builds a MainView from its argument and does not use the binding context.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.support.assist.desktop.views.MainView
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel

import org.kodein.di.bindings.BindingKodein

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView6 : Function2<
   BindingKodein<*>,
   Any?,
   View<*> /* result type */> {
    /**
     * A null argument or any argument that is not a MainSceneViewModel fails the cast rather than
     * producing a view.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> = MainView((viewModel as MainSceneViewModel))
}
