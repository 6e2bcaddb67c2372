/*
 * Opens a file attachment with the operating system's default handler. The Open action queues work
 * on the I/O dispatcher. That work extracts the file from the session report through the
 * extraction service, caches the extracted path and passes the file to java.awt.Desktop. Later
 * opens reuse the cached path while it still points to a regular file, so extraction runs again
 * only if that file has gone.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.fileName
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher
import java.awt.Desktop
import java.nio.file.Files
import java.nio.file.Path
import org.apache.log4j.Logger

internal abstract class FileAttachmentViewModel<TFileEntryData : FileEntryData>(
    entryId: Long,
    entryData: TFileEntryData,
    private val relatedSessionReport: SessionReport,
    private val fileExtractionService: FileExtractionService,
    private val ioDispatcher: InputOutputDispatcher
) : AttachmentViewModel<TFileEntryData>(entryId, entryData) {

    /**
     * Written from work queued on the I/O dispatcher; being volatile makes the cached path visible
     * to reads made from other threads.
     */
    @Volatile
    private var _extractedAttachment: Path? = null

    override val presentableName: String = entryData.fileName

    override val openAction: ActionViewModel =
        action("Open") {
            // Both extraction and the desktop call run through the dispatcher rather than on the
            // thread that triggers the action.
            ioDispatcher.queue {
                // If extraction fails or the path is not a regular file, nothing more happens;
                // extraction has already logged any failure.
                extractAttachmentFileIfRequired()
                    ?.takeIf(Files::isRegularFile)
                    ?.let { attachedFilePath ->
                        if (Desktop.isDesktopSupported()) {
                            val desktop = Desktop.getDesktop()
                            if (desktop.isSupported(Desktop.Action.OPEN)) {
                                desktop.open(attachedFilePath.toFile())
                            } else {
                                LOGGER.warn(Desktop.Action.OPEN.toString() + " action is not supported.")
                                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                                    desktop.browse(attachedFilePath.toUri())
                                } else {
                                    LOGGER.warn(Desktop.Action.BROWSE.toString() + " action is not supported, either.")
                                }
                            }
                        } else {
                            LOGGER.warn(Desktop::class.qualifiedName + " is not supported.")
                        }
                    }
            }
        }

    /**
     * @return path of the extracted file, or `null` if the extraction failed.
     */
    protected fun extractAttachmentFileIfRequired(): Path? =
        _extractedAttachment?.takeIf(Files::isRegularFile) ?: run {
            // On success the path is cached and returned; on failure the error is logged and null
            // is returned.
            fileExtractionService
                .extractFileIfRequired(relatedSessionReport, entryId, entryData)
                .onSuccess { extractedFile ->
                    _extractedAttachment = extractedFile
                }
                .onFailure { ioe ->
                    LOGGER.error(ioe.message, ioe)
                }
                .getOrNull()
        }

    private companion object {
        private val LOGGER = Logger.getLogger(FileAttachmentViewModel::class.java)
    }
}
