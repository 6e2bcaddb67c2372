/*
 * Creates a GuidedTestsSessionView from its view model, in the shape of a Kodein factory function
 * taking the binding context.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import org.kodein.di.bindings.BindingKodein

internal class GuidedTestsSessionViewFactory : (BindingKodein<*>, Any?) -> View<*> {

    override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
        // Smart-casts viewModel for the constructor call below; passing null or any other type
        // throws ClassCastException.
        viewModel as GuidedTestsSessionViewModel

        return GuidedTestsSessionView(viewModel)
    }
}
