/*
 * Builds a ContainerSessionReportExportingServicesProvider for a Kodein no-argument binding: when
 * the binding runs, it takes the direct Kodein view from its receiver and resolves the provider's
 * container through a type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ContainerSessionReportExportingServicesFactory : (NoArgSimpleBindingKodein<*>) -> ContainerSessionReportExportingServicesProvider {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ContainerSessionReportExportingServicesProvider {
        // dkodein gives direct lookups, so the Instance call below returns the container at once
        // instead of a lazy property.
        val kodein = receiver.dkodein

        // The provider receives the ApplicationContainer itself, resolved once when this binding
        // runs.
        return ContainerSessionReportExportingServicesProvider(
            container = kodein.Instance(TT(ContainerSessionReportExportingServicesApplicationContainerTypeReference()))
        )
    }
}
