/*
 * Builds a GuidedTestsSessionPlaylistViewModel from a caller-given lifetime and playlist plus
 * three dependencies resolved from the Kodein binding context. As a Function3 object, it can be
 * passed wherever a three-argument function of these types is expected.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object GuidedTestsSessionPlaylistViewModelFactory :
    Function3<BindingKodein<*>, Lifetime, GuidedTestsSessionPlaylist, GuidedTestsSessionPlaylistViewModel> {
    override fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist
    ): GuidedTestsSessionPlaylistViewModel {

        // The three instance() calls take their types from the constructor parameters in order.
        // The playlist comes from the caller rather than the container, so each view model wraps
        // the specific playlist it was given.
        return GuidedTestsSessionPlaylistViewModel(
            viewModelLifetime,
            factory.instance(),
            factory.instance(),
            factory.instance(),
            guidedTestsSessionPlaylist
        )
    }
}
