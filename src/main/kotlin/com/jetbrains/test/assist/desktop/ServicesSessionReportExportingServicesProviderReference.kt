/*
 * Captures SessionReportExportingServicesProvider through the TypeReference superclass type
 * argument, so Kodein can resolve that binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class ServicesSessionReportExportingServicesProviderReference: TypeReference<SessionReportExportingServicesProvider>()
