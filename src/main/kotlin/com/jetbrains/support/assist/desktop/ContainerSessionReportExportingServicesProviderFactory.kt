/*
 * Builds a ContainerSessionReportExportingServicesProvider for a no-argument Kodein binding by
 * taking the ApplicationContainer from the container and passing it to the constructor.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private object ContainerSessionReportExportingServicesProviderFactory : (NoArgSimpleBindingKodein<*>) -> ContainerSessionReportExportingServicesProvider {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ContainerSessionReportExportingServicesProvider {
        // The explicit type on the local is what selects the binding that instance() resolves.
        val applicationContainer: ApplicationContainer = kodein.instance()
        return ContainerSessionReportExportingServicesProvider(applicationContainer)
    }
}
