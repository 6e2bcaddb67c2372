/*
 * Exports a report to TestRail using a connection the user has stored locally. The report records
 * a service id and URL. The first locally stored TestRail connection with that service id and an
 * equal URL supplies the export settings. If the report has no connection, or no local connection
 * matches, an error result is returned instead of throwing, so the base class still publishes it.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export

import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.integrations.testrail.exports.TestRailExportService
import com.jetbrains.integrations.testrail.exports.settings.TestRailExportSettings
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.MainThreadDispatcher

class TestRailExportServiceViewModel(
    exportService: TestRailExportService,
    mainThreadDispatcher: MainThreadDispatcher
)
    : ExportServiceViewModel<SessionReport, TestRailExportService>(
    exportService, mainThreadDispatcher, exportService.name
) {

    override suspend fun export(sessionReport: SessionReport): ExportResult {
        val sessionConnection = sessionReport.externalServiceConnection
        return if (sessionConnection != null) {
            // The URL comparison is exact equality, and when several stored connections match,
            // only the first is used.
            val settings = item.connectionsService
                .getConnections(sessionConnection.serviceId)
                .asSequence()
                .filterIsInstance<TestRailConnectionSettings>()
                .firstOrNull { it.url == sessionConnection.url }
            if (settings != null) {
                item.exportSessionReport(
                    sessionReport, TestRailExportSettings(settings),
                    exportLifetime, progressListener
                )
            } else {
                DefaultExportResult.error("Unable to export: you don't have any " +
                        "${sessionConnection.serviceId} connection to <${sessionConnection.url}> " +
                        "locally. Add a new connection first."
                )
            }

        } else {
            DefaultExportResult.error("Unable to export: no connection information " +
                    "in session report \"${sessionReport.sessionName}\""
            )
        }
    }

    /**
     * Registers the TestRail connection serializers with the service's serialization service when
     * the view model is constructed, before any export can run.
     */
    init {
        TestRailConnectionSettings.addSerializersTo(exportService.serializationService)
    }
}
