/*
 * Creates the ApplicationContainerViewFactory for a Kodein binding and passes it the
 * ApplicationContainer resolved from the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.factories.ApplicationContainerViewFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for ApplicationContainerViewFactory.
@Suppress("RemoveExplicitTypeArguments")
internal object ApplicationContainerViewFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ApplicationContainerViewFactory {
    /**
     * The ApplicationContainer argument is looked up by type alone, with no tag, so any untagged
     * lookup of that type elsewhere gets the same binding.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ApplicationContainerViewFactory =
        ApplicationContainerViewFactory(kodein.dkodein.Instance(TT(ApplicationContainerViewFactoryContainerRef())))
}
