/*
 * Captures ContainerSessionReportExportingServicesProvider as a runtime type token by subclassing
 * Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class ContainerModulesSingletonType9 : TypeReference<ContainerSessionReportExportingServicesProvider>()
