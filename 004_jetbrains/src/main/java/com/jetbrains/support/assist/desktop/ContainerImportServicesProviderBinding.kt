/*
 * A binding that constructs a ContainerImportServicesProvider around the ApplicationContainer
 * resolved from Kodein. An ApplicationContainer must already be bound, or resolution fails.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider

import org.kodein.di.instance

internal object ContainerImportServicesProviderBinding : BindingProvider<ContainerImportServicesProvider>({
    ContainerImportServicesProvider(
        instance<ApplicationContainer>()
    )
})
