/*
 * Constructs ContainerImportServicesProvider within a Kodein binding and hands it the
 * ApplicationContainer resolved from the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for ContainerImportServicesProvider.
@Suppress("RemoveExplicitTypeArguments")
internal object ContainerImportServicesProviderBinding : (NoArgSimpleBindingKodein<*>) -> ContainerImportServicesProvider {
    /**
     * This is the same untagged ApplicationContainer lookup that the view factory and navigation
     * creators make, so all of them resolve the same binding.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ContainerImportServicesProvider =
        ContainerImportServicesProvider(kodein.dkodein.Instance(TT(ContainerImportServicesProviderContainerRef())))
}
