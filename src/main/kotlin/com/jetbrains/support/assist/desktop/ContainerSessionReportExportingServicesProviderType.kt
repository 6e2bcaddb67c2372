/*
 * Subclasses Kodein's TypeReference so the ContainerSessionReportExportingServicesProvider type
 * argument survives erasure and can key Kodein bindings and lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class ContainerSessionReportExportingServicesProviderType : TypeReference<ContainerSessionReportExportingServicesProvider>()
