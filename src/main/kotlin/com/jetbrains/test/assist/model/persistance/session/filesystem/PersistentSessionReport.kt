package com.jetbrains.test.assist.model.persistance.session.filesystem

import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.ATTACHMENT_DIRECTORY
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.JOURNAL_DIRECTORY
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * A session report read back from storage; source is the stored report, either a directory or a
 * compressed file.
 */
interface PersistentSessionReport : SessionReport {
    val formatVersion: Int
    val source: Path
    val isCompressed: Boolean
    val isCompleted: Boolean

    /**
     * Allows to process a single attachment from this session report with the supplied handler
     */
    fun attachment(entryId: Long, attachmentName: String, withAttachmentPath: (Path) -> Unit)

    /**
     * Extracts the supplied attachment file (from an entry of this session) to the supplied path
     */
    @Throws(IOException::class)
    fun extractAttachment(entryId: Long, attachmentName: String, targetFile: Path)

    companion object {

        internal const val SESSION_REPORT_EXTENSION = "report"

        /**
         * Extracts the supplied attachment file (from an entry of the session stored in this directory) to the supplied path
         */
        @Throws(IOException::class)
        internal fun Path.extractAttachment(
            entryId: Long,
            attachmentName: String,
            targetFile: Path) {
            // Here this is the report directory; the attachment lives at
            // journal/attachments/<entryId>/<attachmentName>.
            val attachmentSource = this
                .resolve(JOURNAL_DIRECTORY)
                .resolve(ATTACHMENT_DIRECTORY)
                .resolve("$entryId")
                .resolve(attachmentName)
            // An existing targetFile is overwritten; a missing attachment throws
            // NoSuchFileException, which is an IOException.
            Files.copy(attachmentSource, targetFile, StandardCopyOption.REPLACE_EXISTING)
        }
    }
}
