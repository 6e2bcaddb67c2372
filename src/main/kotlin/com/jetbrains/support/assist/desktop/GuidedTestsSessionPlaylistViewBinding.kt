/*
 * Builds a GuidedTestsSessionPlaylistView from the argument Kodein passes to this view binding and
 * ignores the binding context; a null or differently typed argument makes the cast throw.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import org.kodein.di.bindings.BindingKodein

class GuidedTestsSessionPlaylistViewBinding : (BindingKodein<*>, Any?) -> View<*> {
    override fun invoke(bindView: BindingKodein<*>, viewModel: Any?): View<*> {
        return GuidedTestsSessionPlaylistView(viewModel as GuidedTestsSessionPlaylistViewModel)
    }
}
