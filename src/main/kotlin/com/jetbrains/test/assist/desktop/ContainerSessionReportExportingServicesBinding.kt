/*
 * Builds the report-exporting services provider for a Kodein no-argument binding, handing it the
 * ApplicationContainer resolved from the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ContainerSessionReportExportingServicesBinding : (NoArgSimpleBindingKodein<*>) -> ContainerSessionReportExportingServicesProvider {
    /**
     * Each call constructs a new provider; the container lookup happens at that moment.
     */
    override fun invoke(
        binding: NoArgSimpleBindingKodein<*>
    ): ContainerSessionReportExportingServicesProvider = ContainerSessionReportExportingServicesProvider(binding.instance<ApplicationContainer>())
}
