/*
 * Presents one screenshot entry of a session report as a file attachment: the inputs go to the
 * generic base, the icon is fixed to a photo, and the preview path is extracted only when first
 * read.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

import java.nio.file.Path

/**
 * All five arguments pass to the base unchanged, and this class keeps no copy of them.
 */
internal class ScreenshotFileAttachmentViewModel(
    entryId: Long,
    entryData: ScreenshotEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher,
) : FileAttachmentViewModel<ScreenshotEntryData>(
    entryId = entryId,
    entryData = entryData,
    relatedSessionReport = relatedSessionReport,
    fileExtractionService = fileExtractionService,
    ioDispatcher = ioDispatcher,
) {
    override val icon: IconViewModel = IconViewModel.Photo

    /**
     * Extraction is deferred until first read and then cached by lazy, so later reads do no file
     * work.
     */
    val previewImagePath: Lazy<Path?> = lazy {
        // The inherited helper supplies the path, and a null result is cached too, so a later read
        // does not retry.
        extractAttachmentFileIfRequired()
    }
}
