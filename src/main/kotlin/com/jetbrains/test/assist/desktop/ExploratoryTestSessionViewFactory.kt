/*
 * Builds a new ExploratoryTestSessionView from the given view model alone, without reading the
 * binding context. Because it is a two-argument function, it can be passed wherever a receiver
 * lambda BindingKodein<*>.(ExploratoryTestSessionViewModel) -> View<*> is expected.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.bindings.BindingKodein

internal class ExploratoryTestSessionViewFactory : (BindingKodein<*>, ExploratoryTestSessionViewModel) -> View<*> {
    override fun invoke(bindView: BindingKodein<*>, viewModel: ExploratoryTestSessionViewModel): View<*> {
        return ExploratoryTestSessionView(viewModel)
    }
}
