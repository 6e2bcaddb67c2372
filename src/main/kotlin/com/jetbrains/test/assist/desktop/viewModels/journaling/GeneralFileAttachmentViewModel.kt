/*
 * Attachment view model for journal entries whose data is a plain file. It reuses the extraction
 * and open behaviour of FileAttachmentViewModel and adds only the generic file icon.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

internal open class GeneralFileAttachmentViewModel(
    entryId: Long,
    entryData: FileEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher
) : FileAttachmentViewModel<FileEntryData>(
    entryId,
    entryData,
    relatedSessionReport,
    fileExtractionService,
    ioDispatcher) {

    /**
     * The factory picks this class for any FileEntryData that the screencast and screenshot
     * branches did not match.
     */
    override val icon: IconViewModel =
        IconViewModel.File
}
