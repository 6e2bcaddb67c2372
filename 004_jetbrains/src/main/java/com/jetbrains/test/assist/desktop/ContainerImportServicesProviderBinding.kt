/*
 * Creates a ContainerImportServicesProvider around the ApplicationContainer taken from Kodein. The
 * object is itself the creator function, so the binding setup can reference it instead of an
 * inline lambda.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The ContainerImportServicesProvider binding.
 */
internal object ContainerImportServicesProviderBinding : (NoArgSimpleBindingKodein<*>) -> ContainerImportServicesProvider {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ContainerImportServicesProvider {
        // The ApplicationContainer is resolved again each time invoke runs.
        val container: ApplicationContainer = singleton.instance()

        return ContainerImportServicesProvider(container)
    }
}
