/*
 * Attachment view model for screencast journal entries. It shows a video icon, reports whether the
 * capture was automatic, and resolves a preview image path lazily. All constructor values are
 * passed on to the base class. The preview is extracted through the file extraction service only
 * when first read, and an extraction failure is logged and becomes null.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.desktop.model.capturing.screen.path
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.apache.log4j.Logger

internal class ScreencastFileAttachmentViewModel(
    entryId: Long,
    entryData: ScreencastEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher,
) : FileAttachmentViewModel<ScreencastEntryData>(
    entryId = entryId,
    entryData = entryData,
    relatedSessionReport = relatedSessionReport,
    fileExtractionService = fileExtractionService,
    ioDispatcher = ioDispatcher,
) {
    companion object {
        @Deprecated("")
        private val LOGGER = Logger.getLogger(ScreencastFileAttachmentViewModel::class.java)
    }

    override val icon: IconViewModel = IconViewModel.Video

    /**
     * Holds a Lazy, so callers read value. It is computed once and is null when the entry has no
     * preview, the preview has no path, or extraction fails.
     */
    val previewImagePath = lazy {
        entryData.preview?.path?.let {
            fileExtractionService.extractFileIfRequired(
                relatedSessionReport = relatedSessionReport,
                entryId = entryId,
                attachmentPath = it
            ).onFailure {
                LOGGER.error(it.message, it)
            }.getOrNull()
        }
    }

    override val isAuto: Boolean = entryData.isCapturedAutomatically
}
