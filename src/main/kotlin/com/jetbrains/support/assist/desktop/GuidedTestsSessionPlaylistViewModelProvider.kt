/*
 * Builds a GuidedTestsSessionPlaylistViewModel for the DI container. It takes two arguments
 * supplied by the caller, the view model's lifetime and the playlist, and resolves three more
 * dependencies from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * The view model provider for the DI container.
 */
private object GuidedTestsSessionPlaylistViewModelProvider : (BindingKodein<*>,
                                                              Lifetime,
                                                              GuidedTestsSessionPlaylist) ->
GuidedTestsSessionPlaylistViewModel {
    /**
     * Each with(binding) block resolves one dependency in the binding's context: configuration,
     * then navigation controller, then main-thread dispatcher. They are passed in that order
     * between the lifetime and the playlist, and resolution fails if any of them is missing from
     * the container.
     */
    override fun invoke(binding: BindingKodein<*>, viewModelLifetime: Lifetime,
                        guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist): GuidedTestsSessionPlaylistViewModel =
            GuidedTestsSessionPlaylistViewModel(viewModelLifetime,
                    with(binding) { instance<ApplicationConfiguration>() }, with(binding) { instance<ViewModelNavigationController>() }, with(binding) { instance<MainThreadDispatcher>() }, guidedTestsSessionPlaylist)
}
