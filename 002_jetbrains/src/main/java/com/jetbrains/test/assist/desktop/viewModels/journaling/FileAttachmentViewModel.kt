/*
 * Base view model for attachments stored as files, whose Open action shows the file with the
 * desktop's default handler. The action queues its work on the I/O dispatcher. There,
 * extractAttachmentFileIfRequired either reuses the path cached by an earlier extraction or asks
 * the FileExtractionService to extract the entry from the related session report. The cached path
 * persists across calls, so repeated opens skip extraction while the file still exists.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.getFileName
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher
import java.awt.Desktop
import java.nio.file.Files
import java.nio.file.Path
import org.apache.log4j.Logger

abstract class FileAttachmentViewModel<TFileEntryData : FileEntryData>(
    entryId: Long,
    entryData: TFileEntryData,
    private val relatedSessionReport: SessionReport,
    private val fileExtractionService: FileExtractionService,
    internal val ioDispatcher: InputOutputDispatcher
) : AttachmentViewModel<TFileEntryData>(entryId, entryData) {

    private companion object {
        private val LOGGER: Logger = Logger.getLogger(FileAttachmentViewModel::class.java)
    }

    /**
     * Volatile because it is written and read inside work run by the I/O dispatcher, which may use
     * different threads; null until the first successful extraction.
     */
    @Volatile
    private var _extractedAttachment: Path? = null

    override val presentableName: String = getFileName(entryData)

    // Opening runs on the I/O dispatcher since the file may have to be extracted first
    override val openAction : ActionViewModel = action("Open") {
        ioDispatcher.queue {
            val pathToOpen = extractAttachmentFileIfRequired()
            // A failed extraction, or a path that is not a regular file, makes the action do
            // nothing.
            if (pathToOpen != null && Files.isRegularFile(pathToOpen)) {
                if (Desktop.isDesktopSupported()) {
                    val desktop = Desktop.getDesktop()

                    if (desktop.isSupported(Desktop.Action.OPEN)) {
                        desktop.open(pathToOpen.toFile())
                    } else {
                        LOGGER.warn("${Desktop.Action.OPEN} action is not supported.")
                        // Falls back to browsing the file URI when OPEN is unsupported.
                        if (desktop.isSupported(Desktop.Action.BROWSE)) {
                            desktop.browse(pathToOpen.toUri())
                        } else {
                            LOGGER.warn("${Desktop.Action.BROWSE} action is not supported, either.")
                        }
                    }
                } else {
                    LOGGER.warn("${Desktop::class.qualifiedName} is not supported.")
                }
            }
        }
    }

    protected fun extractAttachmentFileIfRequired(): Path? =
        _extractedAttachment.let { snapshot ->
            when {
                snapshot != null && Files.isRegularFile(snapshot) -> {
                    snapshot
                }
                else -> fileExtractionService.extractFileIfRequired(
                    relatedSessionReport,
                    entryId,
                    entryData
                ).onSuccess { savedPath ->
                    _extractedAttachment = savedPath
                }.onFailure { ioe ->
                    LOGGER.error(ioe.message, ioe)
                }.getOrNull()
            }
        }
}
