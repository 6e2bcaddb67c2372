/*
 * Declares a contract exposing the generic exporting services used for session report export.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export

interface SessionReportExportingServicesProvider {
    val services: List<GenericExportingService>
}
