/*
 * A Kodein TypeReference subclass whose generic superclass keeps
 * SessionReportExportingServicesProvider readable at runtime for resolution.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider

import org.kodein.di.TypeReference

class SessionReportExportingServicesProviderTypeReference : TypeReference<SessionReportExportingServicesProvider>()
