/*
 * Subclassing Kodein's TypeReference keeps the SessionReportExportingServicesProvider type
 * argument available at runtime as a lookup token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class SessionReportExportingServicesProviderTypeReference : TypeReference<SessionReportExportingServicesProvider>()
