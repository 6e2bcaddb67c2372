/*
 * Supplies a test dependency-injection setup for the desktop assist application by extending the
 * parent container's module list with one extra Kodein module. `containerModules` builds that
 * module from singleton, factory and multiton bindings plus view bindings, then appends it after
 * the parent's modules. The private `bindView` helper turns a view-model-to-view lambda into an
 * argument-taking factory binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.DesktopAssistApplicationContainer
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.singleton

/**
 * Passes the application straight to the parent container and changes only the module list it
 * returns.
 */
class TestAssistApplicationContainer(application: DesktopApplication) :
        DesktopAssistApplicationContainer(application) {

    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> {
        // `allowSilentOverride = true` lets bindings here replace same-keyed bindings from other
        // modules without each being marked as an override, instead of Kodein rejecting them.
        val testModule = Kodein.Module("Test Assist Container Module", allowSilentOverride = true) {

            // A singleton binding builds its instance lazily on first retrieval and returns that
            // same instance afterwards.
            bind<Any>() with singleton {
                Any()
            }
            // A factory binding runs its lambda on every retrieval, so each call yields a new
            // object; the argument must be supplied but is not used.
            bind<Any>() with factory { arg: Any ->
                Any()
            }
            bind<Any>() with factory { arg: Any ->
                Any()
            }
            bind<Any>() with factory { arg: Any ->
                Any()
            }
            bind<Any>() with factory { arg: Any ->
                Any()
            }

            // These factories take three or four arguments, so a caller must supply exactly that
            // many to match the binding.
            bind<Any>() with factory { arg1: Any, arg2: Any, arg3: Any ->
                Any()
            }
            bind<Any>() with factory { arg1: Any, arg2: Any, arg3: Any, arg4: Any ->
                Any()
            }
            bind<Any>() with factory { arg1: Any, arg2: Any ->
                Any()
            }
            bind<Any>() with factory { arg1: Any, arg2: Any ->
                Any()
            }
            bind<Any>() with factory { arg1: Any, arg2: Any ->
                Any()
            }

            bind<Any>() with factory { arg1: Any, arg2: Any ->
                Any()
            }
            bind<Any>() with factory { arg: Any ->
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            // A multiton keeps one instance per distinct argument: retrieving twice with equal
            // arguments returns the same object, while a different argument creates a new one.
            bind<Any>() with multiton { arg: Any ->
                Any()
            }

            // Views are created per view model
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }

            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }
            bindView<View<Any>, Any> { viewModel ->
                instance(arg = viewModel)
            }

            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            // With no explicit type, the bound type is inferred from what the singleton lambda
            // returns.
            bind() from singleton {
                Any()
            }

            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            bind<Any>() with singleton {
                Any()
            }
            bind() from singleton {
                Any()
            }
            bind() from singleton {
                Any()
            }
            bind() from singleton {
                Any()
            }

            bind<Any>() with singleton {
                Any()
            }

        }

        // The test module goes after the parent's modules; a failure while the parent builds its
        // list propagates unchanged.
        return super.containerModules(baseModules) + testModule
    }

    /**
     * Both type parameters are reified so the binding key keeps the real view and view-model types
     * at runtime; `creator` is `noinline` because it is captured inside the factory lambda rather
     * than called directly.
     */
    private inline fun <reified TView : View<TViewModel>, reified TViewModel> Kodein.Builder.bindView(
            noinline creator: BindingKodein<*>.(TViewModel) -> TView
    ) {
        // Each retrieval of `TView` must pass a `TViewModel` argument, and the view is built from
        // that model with the binding's Kodein context as receiver.
        bind<TView>() with factory { viewModel: TViewModel -> creator(viewModel) }
    }
}
