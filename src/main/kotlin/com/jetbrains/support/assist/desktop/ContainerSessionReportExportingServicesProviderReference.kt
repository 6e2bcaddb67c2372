/*
 * Kodein type token that keeps the full ContainerSessionReportExportingServicesProvider type at
 * runtime for binding and lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider

import org.kodein.di.TypeReference

class ContainerSessionReportExportingServicesProviderReference :
    TypeReference<ContainerSessionReportExportingServicesProvider>()
