/*
 * Kodein factory binding that builds a GuidedTestsSessionPlaylistViewModel from a caller-supplied
 * lifetime and playlist, resolving the configuration, navigation controller and main-thread
 * dispatcher from the container. The two call-time arguments change per view model, while the
 * three services are looked up again in the container on every call.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.DKodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Factory for [GuidedTestsSessionPlaylistViewModel].
 */
@Suppress("unused")
internal object GuidedTestsSessionPlaylistViewModelFactory: (BindingKodein<*>, Lifetime, GuidedTestsSessionPlaylist) -> GuidedTestsSessionPlaylistViewModel {
  override fun invoke(
    bindingKodein: BindingKodein<*>,
    viewModelLifetime: Lifetime,
    guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist
  ): GuidedTestsSessionPlaylistViewModel {

    // Lookups through the direct view run at once, so a missing binding fails here.
    val dkodein: DKodein = bindingKodein.dkodein
    // Arguments are positional and must follow the constructor's order; the playlist goes last,
    // after the resolved services.
    return GuidedTestsSessionPlaylistViewModel(
      viewModelLifetime,
      dkodein.instance<ApplicationConfiguration>(),
      dkodein.instance<ViewModelNavigationController>(),
      dkodein.instance<MainThreadDispatcher>(),
      guidedTestsSessionPlaylist
    )
  }
}
