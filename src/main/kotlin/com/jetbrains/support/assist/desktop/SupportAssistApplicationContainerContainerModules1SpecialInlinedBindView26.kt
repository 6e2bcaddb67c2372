/*
 * Factory body that wraps its argument in a new ExploratoryTestSessionView and does not use the
 * binding context.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.bindings.BindingKodein

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView26 : Function2<
   BindingKodein<*>,
   Any?,
   View<*> /* result type */> {
    /**
     * The cast runs first, so a null or any other view model type throws instead of producing a
     * view.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> = ExploratoryTestSessionView((viewModel as ExploratoryTestSessionViewModel))
}
