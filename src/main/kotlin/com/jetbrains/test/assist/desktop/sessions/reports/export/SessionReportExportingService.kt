package com.jetbrains.test.assist.desktop.sessions.reports.export

import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.integrations.core.exports.settings.ExportSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.sessions.reports.SessionReport

/**
 * A place a session report can be exported to (Allure files, a Vault upload, a test-management
 * system). [id] names the service, [name] is what the screen shows.
 */
interface SessionReportExportingService<in TReport : SessionReport, in TSettings : ExportSettings> {
    val id: String
    val name: String

    suspend fun exportSessionReport(
        sessionReport: TReport,
        exportInfo: TSettings,
        exportLifetime: Lifetime,
        progressListener: ProgressListener
    ): ExportResult
}

/** Any export service; the container binds every one of them under this type. */
typealias GenericExportingService = SessionReportExportingService<*, *>
