/*
 * Assembles a GuidedTestsSessionViewModel from a caller-given lifetime and session controller plus
 * ten dependencies resolved from the Kodein binding context. The caller supplies the per-session
 * values, and the container supplies the rest.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object GuidedTestsSessionViewModelFactory :
    Function3<BindingKodein<*>, Lifetime, GuidedTestsSessionController, GuidedTestsSessionViewModel> {
    override fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        guidedTestsSessionController: GuidedTestsSessionController
    ): GuidedTestsSessionViewModel {
        // Explicit type arguments make the first two lookups use the InputOutputDispatcher and
        // MainThreadDispatcher bindings whatever the parameters' declared types. The other
        // instance() calls infer their types from each parameter's position, so this argument
        // order must track the constructor's.
        return GuidedTestsSessionViewModel(
            viewModelLifetime,
            factory.instance<InputOutputDispatcher>(),
            factory.instance<MainThreadDispatcher>(),
            factory.instance(),
            factory.instance(),
            factory.instance(),
            factory.instance(),
            factory.instance(),
            factory.instance(),
            factory.instance(),
            guidedTestsSessionController,
            factory.instance()
        )
    }
}
