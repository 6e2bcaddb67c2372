/*
 * Builds a new GuidedTestsSessionPlaylistView from the given view model alone, without reading the
 * binding context. Because it is a two-argument function, it can be passed wherever a receiver
 * lambda BindingKodein<*>.(GuidedTestsSessionPlaylistViewModel) -> View<*> is expected.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.bindings.BindingKodein

internal class GuidedTestsSessionPlaylistViewFactory : (BindingKodein<*>, GuidedTestsSessionPlaylistViewModel) -> View<*> {
    override fun invoke(bindView: BindingKodein<*>, viewModel: GuidedTestsSessionPlaylistViewModel): View<*> =
        GuidedTestsSessionPlaylistView(viewModel)
}
