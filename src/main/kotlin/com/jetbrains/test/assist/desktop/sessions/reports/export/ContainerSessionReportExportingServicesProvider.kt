/*
 * Supplies every GenericExportingService bound in the application's Kodein container, resolved
 * through a delegated property when first read.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export

import com.jetbrains.assist.ApplicationContainer

import org.kodein.di.generic.allInstances

class ContainerSessionReportExportingServicesProvider(container: ApplicationContainer) :
  SessionReportExportingServicesProvider {
  override val services by container.kodein.allInstances<GenericExportingService>()
}
