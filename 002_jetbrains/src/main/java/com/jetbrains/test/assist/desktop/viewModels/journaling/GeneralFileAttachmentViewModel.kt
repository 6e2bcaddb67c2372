/*
 * Concrete file attachment for any file entry that has no more specific view model. It passes all
 * its dependencies unchanged to FileAttachmentViewModel, inherits its extract-then-open action,
 * and adds only the generic file icon.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher

open class GeneralFileAttachmentViewModel(
    entryId: Long,
    entryData: FileEntryData,
    relatedSessionReport: SessionReport,
    fileExtractionService: FileExtractionService,
    ioDispatcher: InputOutputDispatcher,
) : FileAttachmentViewModel<FileEntryData>(
    entryId,
    entryData,
    relatedSessionReport,
    fileExtractionService,
    ioDispatcher
) {
    override val icon: IconViewModel = IconViewModel.File
}
