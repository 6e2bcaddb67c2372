/*
 * Wraps the ApplicationContainer resolved from Kodein in a
 * ContainerSessionReportExportingServicesProvider. As with the import provider binding, the object
 * is the creator function used when binding this type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * The ContainerSessionReportExportingServicesProvider binding.
 */
internal object ContainerSessionReportExportingServicesProviderBinding : (NoArgSimpleBindingKodein<*>) -> ContainerSessionReportExportingServicesProvider {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ContainerSessionReportExportingServicesProvider {
        // The container is resolved each time invoke runs.
        val container: ApplicationContainer = singleton.instance()

        return ContainerSessionReportExportingServicesProvider(container)
    }
}
