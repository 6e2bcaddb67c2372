/*
 * Creates a ContainerImportServicesProvider by pulling an ApplicationContainer from Kodein and
 * passing it to the provider's constructor.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ContainerImportServicesProviderBinding :
        (NoArgSimpleBindingKodein<*>) -> ContainerImportServicesProvider {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): ContainerImportServicesProvider {
        // Looked up through ImportServicesContainerTypeReference, which names the same
        // ApplicationContainer type as ApplicationContainerTypeReference.
        val applicationContainer: ApplicationContainer =
                binding.dkodein.Instance(TT(ImportServicesContainerTypeReference()))
        return ContainerImportServicesProvider(applicationContainer)
    }
}
