/*
 * Factory body that builds a GuidedTestsSessionPlaylistView around its argument and does not use
 * the binding context.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.bindings.BindingKodein

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView22 : Function2<
   BindingKodein<*>,
   Any?,
   View<*> /* result type */> {
    /**
     * The argument must be a GuidedTestsSessionPlaylistViewModel; anything else, including null,
     * fails the cast instead of returning a view.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> = GuidedTestsSessionPlaylistView((viewModel as GuidedTestsSessionPlaylistViewModel))
}
