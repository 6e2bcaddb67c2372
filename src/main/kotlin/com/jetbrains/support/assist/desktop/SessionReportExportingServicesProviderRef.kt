/*
 * Subclassing TypeReference records SessionReportExportingServicesProvider as a type argument that
 * stays readable despite generic erasure.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider

import org.kodein.di.TypeReference

class SessionReportExportingServicesProviderRef: TypeReference<SessionReportExportingServicesProvider>()
