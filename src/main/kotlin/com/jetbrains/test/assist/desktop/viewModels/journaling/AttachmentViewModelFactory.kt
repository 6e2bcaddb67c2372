/*
 * Turns a journal entry into the attachment view model that matches its data type, or null when
 * the entry is not an attachment. Screencasts, screenshots and other file entries get file-backed
 * view models that share the factory's session report, extraction service and I/O dispatcher.
 * Notes need only the entry id and data.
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

class AttachmentViewModelFactory(
    private val sessionReport: SessionReport,
    private val fileExtractionService: FileExtractionService,
    private val ioDispatcher: InputOutputDispatcher
) {
    /**
     * Returns null for entry data of any type other than these four.
     */
    fun createIfAttachment(journalEntry: JournalEntry): IAttachmentViewModel? {
        val entryData = journalEntry.data
        // Branches are tested top to bottom and the first matching type wins, so a general
        // FileEntryData branch moved above the screencast and screenshot checks would catch any of
        // them that extend it.
        return when (entryData) {
            is ScreencastEntryData ->  ScreencastFileAttachmentViewModel(
                entryId = journalEntry.id,
                entryData = entryData,
                relatedSessionReport = sessionReport,
                fileExtractionService = fileExtractionService,
                ioDispatcher = ioDispatcher
            )
            is ScreenshotEntryData -> ScreenshotFileAttachmentViewModel(
                entryId = journalEntry.id,
                entryData = entryData,
                relatedSessionReport = sessionReport,
                fileExtractionService = fileExtractionService,
                ioDispatcher = ioDispatcher
            )
            is FileEntryData -> GeneralFileAttachmentViewModel(
                entryId = journalEntry.id,
                entryData = entryData,
                relatedSessionReport = sessionReport,
                fileExtractionService = fileExtractionService,
                ioDispatcher = ioDispatcher
            )
            is NoteEntryData -> NoteAttachmentViewModel(
                entryId = journalEntry.id,
                entryData = entryData
            )
            else -> null
        }
    }
}
