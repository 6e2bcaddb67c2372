/*
 * Kodein type token that fixes SessionReportExportingServicesProvider as its generic superclass
 * argument, so the full type stays readable at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import org.kodein.di.TypeReference

internal class SessionReportExportingServicesProviderTypeRef : TypeReference<SessionReportExportingServicesProvider>()
