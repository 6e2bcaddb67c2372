/*
 * Exports a session report as an Allure report into a chosen directory, with an extra action that
 * opens the result afterwards. The export passes the current pathToExport to the exporting
 * service, along with the base class's lifetime and progress listener. The open action subscribes
 * to the next export result, then queues exportAsync on the main thread. When that result arrives,
 * it opens index.html from the directory on the IO dispatcher.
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

class AllureExportServiceViewModel(
        lifetime: Lifetime,
        exportService: AllureExportingService,
        mainThreadDispatcher: MainThreadDispatcher,
        ioDispatcher: InputOutputDispatcher
): ExportServiceViewModel<SessionReport, AllureExportingService>(exportService, mainThreadDispatcher) {
    /**
     * Starts as an empty path. The export and the later open step each read the value separately,
     * at their own time.
     */
    val pathToExport: IProperty<Path> = reactive(Paths.get(""))

    /**
     * Each click calls next(), which ends the previous click's subscription, so at most one open
     * handler is pending.
     */
    private val exportAndOpenRuns = SequentialLifetimes(lifetime)

    override suspend fun export(sessionReport: SessionReport): DefaultExportResult {
        return item.exportSessionReport(
            sessionReport,
            AllureExportSettings(pathToExport.value),
            exportLifetime,
            progressListener
        )
    }

    // Once the export has produced a result, opens the report's index.html in the system browser
    val exportAndOpenAction: ActionViewModel = Actions.named(
        title = "Allure report and open".toProperty(),
        enabled = hasReportToExport and !isRunning
    ) {
        // Registered before the export is queued below, so the result of this run reaches the
        // handler; an earlier result does not. It stays registered until the first new result
        // arrives or the next click.
        exportResult.change.advise(exportAndOpenRuns.next()) {
            // Ends this subscription from inside its own handler, so results from later plain
            // exports do not open the browser again.
            exportAndOpenRuns.terminateCurrent()
            // Desktop calls can block, so they run on the IO dispatcher, not the UI thread.
            ioDispatcher.queue {
                if (Desktop.isDesktopSupported()) {
                    val desktop = Desktop.getDesktop()
                    val indexHtmlPath = pathToExport.value.resolve("index.html")
                    // BROWSE is tried first, then OPEN as a fallback. If neither is supported,
                    // only a warning is logged and nothing is thrown.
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
        // Queued only after the subscription above exists.
        mainThreadDispatcher.queue {
            exportAsync()
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(AllureExportServiceViewModel::class.java)
    }
}
