/*
 * Presents a screenshot journal entry as a file attachment with the photo icon, handing every
 * constructor argument to FileAttachmentViewModel.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

import java.nio.file.Path

/**
 * @see FileAttachmentViewModel
 */
class ScreenshotFileAttachmentViewModel(
    entryId: Long,
    entryData: ScreenshotEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher
) : FileAttachmentViewModel<ScreenshotEntryData>(
    entryId, entryData, relatedSessionReport, fileExtractionService, ioDispatcher
) {
    override val icon: IconViewModel = IconViewModel.Photo

    /**
     * The preview is the attachment file itself. It is extracted on first read only, and the
     * result may be null.
     */
    val previewImagePath: Lazy<Path?> = lazy { extractAttachmentFileIfRequired() }
}
