/*
 * Presents a screencast journal entry as a file attachment with the video icon, passing its
 * constructor arguments unchanged to FileAttachmentViewModel. The preview image path is worked out
 * lazily: on first read the entry data extracts its preview image, using this service's
 * extractFileIfRequired as the extraction step. I/O errors go to the class logger.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

import java.nio.file.Path

import org.apache.log4j.Logger

/**
 * @see FileAttachmentViewModel
 */
class ScreencastFileAttachmentViewModel(
    entryId: Long,
    entryData: ScreencastEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher
) : FileAttachmentViewModel<ScreencastEntryData>(
    entryId, entryData, relatedSessionReport, fileExtractionService, ioDispatcher
) {
    /**
     * Nothing is extracted until value is first read; after that the same Path is returned.
     */
    val previewImagePath: Lazy<Path> = lazy {
        with(entryData) {
            val extractFileIfRequired = fileExtractionService::extractFileIfRequired
            // I/O failures while extracting the preview are logged, not propagated
            extractPreviewImage(relatedSessionReport, entryId, extractFileIfRequired) { ioe ->
                LOGGER.error(ioe.message, ioe)
            }
        }
    }

    override val icon: IconViewModel = IconViewModel.Video

    /**
     * Read once at construction, so isAuto never consults entryData again.
     */
    private val autoCaptured: Boolean = entryData.isCapturedAutomatically

    override val isAuto: Boolean get() = autoCaptured

    private companion object {
        private val LOGGER = Logger.getLogger(ScreencastFileAttachmentViewModel::class.java)
    }
}
