/*
 * Builds an ApplicationContainerViewFactory for a Kodein no-argument binding by resolving the
 * ApplicationContainer from the binding's direct container and passing it to the factory
 * constructor.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.views.factories.ApplicationContainerViewFactory
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ApplicationContainerViewFactoryBinding : Function1<NoArgSimpleBindingKodein<*>, ApplicationContainerViewFactory> {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): ApplicationContainerViewFactory {
        // The anonymous TypeReference subclass keeps the generic type at runtime, so TT can form
        // the lookup key.
        val applicationContainer = binding.dkodein.Instance(TT(object : TypeReference<ApplicationContainer>() {}))
        return ApplicationContainerViewFactory(applicationContainer)
    }
}
