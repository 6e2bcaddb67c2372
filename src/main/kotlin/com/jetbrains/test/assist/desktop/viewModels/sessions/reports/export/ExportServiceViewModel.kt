/*
 * Runs a session report export through an exporting service and exposes its state to the UI. A
 * report must first be assigned to sessionReportToExport; that enables primaryAction, which queues
 * exportAsync on the main thread dispatcher. exportAsync calls the subclass's export, logs the
 * result's errors, messages and cancellation, and publishes it in exportResult. During the run the
 * action's title gains an "(in progress)" suffix and isRunning is true. These flags and the title
 * are restored once the export finishes or throws.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.integrations.core.toProgressListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.hasValueProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingService
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.beans.binding.BooleanExpression
import javafx.beans.property.BooleanProperty

import kotlin.math.roundToInt

import org.apache.log4j.Logger

import tornadofx.ItemViewModel
import tornadofx.and
import tornadofx.toProperty

abstract class ExportServiceViewModel<TPersistentReport : SessionReport, TExportService : SessionReportExportingService<in TPersistentReport, *>>
(
    exportingService: TExportService,
    private val mainThreadDispatcher: MainThreadDispatcher,
    exportActionName: String = "Export"
) : ItemViewModel<TExportService>(exportingService) {

    val name: String = exportingService.name

    /**
     * This property should be assigned externally - otherwise there is nothing to export.
     */
    val sessionReportToExport: IOptProperty<TPersistentReport> = reactive()

    /**
     * Becomes true once a report is assigned, and is half of the condition that enables
     * primaryAction.
     */
    protected val hasReportToExport: BooleanExpression =
        sessionReportToExport.hasValueProperty.toJavaFxValue() as BooleanExpression

    /**
     * isRunning is true only while a queued export is running, which disables primaryAction;
     * isFinished is set after the first attempt and nothing here resets it.
     */
    val isRunning: BooleanProperty = false.toProperty()
    val isFinished: BooleanProperty = false.toProperty()

    /**
     * Passed to subclasses' export calls; Lifetime.eternal never terminates, so this lifetime
     * never cancels an export.
     */
    protected val exportLifetime: Lifetime = Lifetime.eternal
    protected val progressListener: ProgressListener = PROGRESS_LISTENER
    val exportResult: IOptProperty<ExportResult> = reactive()

    private val exportTitle: IProperty<String> = reactive(exportActionName)
    /**
     * Enabled only while a report is present and no export is running, so repeated clicks cannot
     * start overlapping exports.
     */
    val primaryAction: ActionViewModel = Actions.named(exportTitle,
        hasReportToExport and isRunning.not()) { this.exportAsync() }

    protected abstract suspend fun export(sessionReport: TPersistentReport): ExportResult

    /**
     * Requires sessionReportToExport to hold a value; if it is empty, the !! below throws inside
     * the queued block, and the finally still restores the title and flags.
     */
    protected fun exportAsync() {
        mainThreadDispatcher.queue {
            isRunning.set(true)
            val originalTitle = exportTitle.value

            // For example, "Upload" becomes "Upload (in progress)" until the finally block puts
            // the saved title back.
            exportTitle.value = "$originalTitle (in progress)"
            try {
                val report = sessionReportToExport.valueOrNull!!
                val result = export(report)
                result.errors.forEach { LOGGER.error(it.message, it) }
                result.errorMessages.forEach { LOGGER.error(it) }
                if (result.isCancelled) {
                    LOGGER.warn("Export to $name was cancelled.")
                }
                exportResult.set(result)
            } finally {
                exportTitle.value = originalTitle
                isRunning.set(false)
                isFinished.set(true)
            }
        }
    }

    private companion object {
        private val LOGGER = Logger.getLogger(ExportServiceViewModel::class.java)
        /**
         * Logs progress as a right-aligned percentage: a ratio of 0.5 gives "[ 50%] text" and 1.0
         * gives "[100%] text", because padStart(3) pads the number to three characters.
         */
        private val PROGRESS_LISTENER = { ratio: Double, statusText: CharSequence ->
            LOGGER.info("[" + "${(ratio * 100).roundToInt()}".padStart(3) + "%] " + statusText)
        }.toProgressListener()
    }
}
