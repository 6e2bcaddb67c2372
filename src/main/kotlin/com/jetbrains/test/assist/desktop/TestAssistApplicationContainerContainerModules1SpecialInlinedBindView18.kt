/*
 * Kodein view factory that builds a GuidedTestsSessionView from a view model passed as Any?,
 * ignoring the binding context; a null or other-typed argument makes the cast throw.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import org.kodein.di.bindings.BindingKodein

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView18 :
    (BindingKodein<*>, Any?) -> View<*> {
    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> =
        GuidedTestsSessionView(viewModel as GuidedTestsSessionViewModel)
}
