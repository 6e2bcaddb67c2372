/*
 * Builds a GuidedTestsSessionPlaylistView straight from the playlist view model, as a function
 * object that takes a Kodein binding context and that view model.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.bindings.BindingKodein

/**
 * Creates a guided tests session playlist view for its view model.
 */
class GuidedTestsSessionPlaylistViewFactory : (BindingKodein<*>, GuidedTestsSessionPlaylistViewModel) -> View {
    /**
     * The binding context is not used here; the view is built only from the view model.
     */
    override fun invoke(factory: BindingKodein<*>, viewModel: GuidedTestsSessionPlaylistViewModel): View {
        return GuidedTestsSessionPlaylistView(viewModel)
    }
}
