/*
 * Builds a guided tests playlist view model from the caller's lifetime and playlist, together with
 * configuration, navigation and main-thread dispatcher instances resolved from Kodein on each
 * invocation.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object GuidedTestsSessionPlaylistViewModelFactory : (BindingKodein<Any>, Lifetime, GuidedTestsSessionPlaylist) -> GuidedTestsSessionPlaylistViewModel {
    override fun invoke(factory: BindingKodein<Any>, viewModelLifetime: Lifetime, guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist): GuidedTestsSessionPlaylistViewModel {
        // Only the lifetime and the playlist come from the caller. The three container lookups use
        // TypeRef subclasses so that the full type is available at runtime. The order must match
        // the constructor's parameters.
        return GuidedTestsSessionPlaylistViewModel(
            viewModelLifetime,
            factory.dkodein.Instance(TT(ApplicationConfigurationTypeRef())),
            factory.dkodein.Instance(TT(ViewModelNavigationControllerTypeRef())),
            factory.dkodein.Instance(TT(MainThreadDispatcherTypeRef())),
            guidedTestsSessionPlaylist
        )
    }
}
