/*
 * Creates a GuidedTestsSessionView around the given view model after casting it to
 * GuidedTestsSessionViewModel, so a null or differently typed view model makes the cast, and with
 * it invoke, throw.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView
import org.kodein.di.bindings.BindingKodein

class GuidedTestsSessionViewFactory : (BindingKodein<*>, Any?) -> View<*> {
	override fun invoke(factory: BindingKodein<*>, viewModel: Any?): View<*> {
		return GuidedTestsSessionView(viewModel as GuidedTestsSessionViewModel)
	}
}
