/*
 * Supplies session report export services by asking the application container's Kodein graph for
 * every bound GenericExportingService, passing a null tag, through a property delegate.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.AllInstances
import org.kodein.di.TT
import org.kodein.di.TypeReference

class ContainerSessionReportExportingServicesProvider(
    container: ApplicationContainer
) : SessionReportExportingServicesProvider {

    override val services by container.kodein.AllInstances(
        TT(object : TypeReference<GenericExportingService>() {}),
        null
    )
}
