/*
 * Captures SessionReportExportingServicesProvider, the type looked up for the factory's
 * exportingServicesProvider constructor argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class SessionReportViewModelFactorySessionReportExportingServicesProviderTypeReference : TypeReference<SessionReportExportingServicesProvider>()
