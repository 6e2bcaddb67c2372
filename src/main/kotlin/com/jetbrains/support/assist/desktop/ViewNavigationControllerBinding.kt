/*
 * Builds a ViewNavigationController for a Kodein no-argument binding. It resolves a Lifetime and
 * an ApplicationContainer from the direct container and passes them to the controller.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ViewNavigationControllerBinding : Function1<NoArgSimpleBindingKodein<*>, ViewNavigationController> {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): ViewNavigationController {
        // The Lifetime is looked up by type alone, so whichever Lifetime the container binds
        // becomes the controller's lifetime.
        val applicationLifetime = binding.dkodein.Instance(TT(ViewNavigationControllerBindingLifetime()))
        val applicationContainer = binding.dkodein.Instance(TT(ViewNavigationControllerBindingApplicationContainer()))
        return ViewNavigationController(applicationLifetime, applicationContainer)
    }
}
