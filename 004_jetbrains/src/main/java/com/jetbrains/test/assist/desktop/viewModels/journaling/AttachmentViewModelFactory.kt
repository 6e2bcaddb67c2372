/*
 * Maps a journal entry to the view model that shows it as an attachment, choosing the class from
 * the runtime type of the entry's data. Screencast, screenshot and general file entries get
 * file-backed view models that share this factory's session report, extraction service and I/O
 * dispatcher. Notes get a view model that needs only the entry id and data.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.test.assist.desktop.model.capturing.screen.journaling.ScreenshotEntryData
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.util.concurrent.InputOutputDispatcher

internal class AttachmentViewModelFactory(
    private val sessionReport: SessionReport,
    private val fileExtractionService: FileExtractionService,
    private val ioDispatcher: InputOutputDispatcher
) {
    /**
     * Returns null for any other data type, so callers can skip entries that are not attachments.
     * The when takes the first matching branch, so the screencast and screenshot checks run before
     * the general FileEntryData check.
     */
    fun createIfAttachment(journalEntry: JournalEntry): IAttachmentViewModel? = when(val entryData = journalEntry.data) {
        is ScreencastEntryData ->
            ScreencastFileAttachmentViewModel(
                journalEntry.id,
                entryData,
                sessionReport,
                fileExtractionService,
                ioDispatcher)
        is ScreenshotEntryData ->
            ScreenshotFileAttachmentViewModel(
                journalEntry.id,
                entryData,
                sessionReport,
                fileExtractionService,
                ioDispatcher)
        is FileEntryData ->
            GeneralFileAttachmentViewModel(
                journalEntry.id,
                entryData,
                sessionReport,
                fileExtractionService,
                ioDispatcher)
        is NoteEntryData -> NoteAttachmentViewModel(journalEntry.id, entryData)
        else -> null
    }
}
