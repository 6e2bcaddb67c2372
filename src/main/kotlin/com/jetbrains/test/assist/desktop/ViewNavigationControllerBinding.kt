/*
 * Creates ViewNavigationController for a Kodein binding from a Lifetime and the
 * ApplicationContainer, both resolved from the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for ViewNavigationController.
@Suppress("RemoveExplicitTypeArguments")
internal object ViewNavigationControllerBinding : (NoArgSimpleBindingKodein<*>) -> ViewNavigationController {
    /**
     * The arguments are positional: the Lifetime lookup comes first, then the untagged
     * ApplicationContainer lookup that the other container-based creators also make.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewNavigationController =
        ViewNavigationController(kodein.dkodein.Instance(TT(ViewNavigationControllerLifetimeRef())), kodein.dkodein.Instance(TT(ViewNavigationControllerContainerRef())))
}
