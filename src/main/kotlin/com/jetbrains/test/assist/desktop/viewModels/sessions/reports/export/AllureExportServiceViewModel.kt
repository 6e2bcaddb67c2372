/*
 * Exports a session report as an Allure report into a chosen directory and offers an action that
 * exports and then opens the result. The action first listens for the next export result under a
 * fresh lifetime, then queues the export on the main thread. When the result arrives, the listener
 * ends its own lifetime and, on the I/O dispatcher, asks the desktop to browse or open index.html
 * under the export path. export hands the service settings built from the current path.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.integrations.core.exports.DefaultExportResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportSettings
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import java.awt.Desktop
import java.nio.file.Path
import java.nio.file.Paths

import org.apache.log4j.Logger

import tornadofx.and
import tornadofx.toProperty

class AllureExportServiceViewModel(lifetime: Lifetime,
                                   exportService: AllureExportingService,
                                   mainThreadDispatcher: MainThreadDispatcher,
                                   ioDispatcher: InputOutputDispatcher)
    : ExportServiceViewModel<SessionReport, AllureExportingService>(exportService, mainThreadDispatcher) {

    /**
     * Starts as the empty relative path; the export writes into this directory and index.html is
     * resolved against it.
     */
    val pathToExport: IProperty<Path> = Paths.get("").reactive()

    /**
     * Each run of the action takes the next lifetime, which ends the previous one, so repeated
     * runs leave at most one pending listener.
     */
    private val openReportLifetimes = SequentialLifetimes(lifetime)

    val exportAndOpenAction: ActionViewModel =
        "Allure report and open".toProperty().let { title ->
            Actions.named(title, hasReportToExport and !isRunning) {
                // Opens the exported report's index page once the export has finished
                exportResult.change.advise(openReportLifetimes.next()) {
                    // Ends this listener so the report opens only for the first result after the
                    // action runs, not for later exports.
                    openReportLifetimes.terminateCurrent()
                    // Keeps the desktop calls off the thread that delivers the result.
                    ioDispatcher.queue {
                        if (Desktop.isDesktopSupported()) {
                            val desktop = Desktop.getDesktop()
                            // The path is read when the result arrives, not when the action runs.
                            val indexHtmlPath = pathToExport.value.resolve("index.html")
                            // Falls back from BROWSE to OPEN; unsupported actions are logged
                            // rather than attempted.
                            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                                desktop.browse(indexHtmlPath.toUri())
                            } else {
                                LOGGER.warn("${Desktop.Action.BROWSE} action is not supported.")
                                if (desktop.isSupported(Desktop.Action.OPEN)) {
                                    desktop.open(indexHtmlPath.toFile())
                                } else {
                                    LOGGER.warn("${Desktop.Action.OPEN} action is not supported, either.")
                                }
                            }
                        } else {
                            LOGGER.warn("${Desktop::class.qualifiedName} is not supported.")
                        }
                    }
                }
                // The listener is registered before the export is queued, so the result it waits
                // for cannot arrive unobserved.
                mainThreadDispatcher.queue {
                    exportAsync()
                }
            }
        }

    /**
     * Uses the path's current value, plus the base class's exportLifetime and progressListener.
     */
    override suspend fun export(sessionReport: SessionReport): DefaultExportResult {
        return item.exportSessionReport(
            sessionReport,
            AllureExportSettings(pathToExport.value),
            exportLifetime,
            progressListener
        )
    }

    private companion object {
        private val LOGGER = Logger.getLogger(AllureExportServiceViewModel::class.java)
    }
}
