/*
 * Captures ContainerSessionReportExportingServicesProvider as a runtime type token, letting Kodein
 * key a binding or lookup by that exact type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.ContainerSessionReportExportingServicesProvider

import org.kodein.di.TypeReference

internal class ContainerSessionReportExportingServicesProviderType : TypeReference<ContainerSessionReportExportingServicesProvider>()
