/*
 * Kodein factory binding that builds an ExploratoryTestSessionViewModel for a caller-supplied
 * lifetime, taking the application configuration and navigation controller from the container.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.DKodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Factory for [ExploratoryTestSessionViewModel].
 */
@Suppress("unused")
internal object ExploratoryTestSessionViewModelFactory: (BindingKodein<*>, Lifetime) -> ExploratoryTestSessionViewModel {
  override fun invoke(
    bindingKodein: BindingKodein<*>,
    viewModelLifetime: Lifetime
  ): ExploratoryTestSessionViewModel {

    // Through the direct container view, each instance() lookup runs right away inside invoke and
    // fails if its type has no binding.
    val dkodein: DKodein = bindingKodein.dkodein
    // The lifetime comes from the caller, not the container, so the view model lives only as long
    // as the scope that asked for it.
    return ExploratoryTestSessionViewModel(
      viewModelLifetime,
      dkodein.instance<ApplicationConfiguration>(),
      dkodein.instance<ViewModelNavigationController>()
    )
  }
}
