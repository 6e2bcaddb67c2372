/*
 * Represents a session report stored as a plain directory, holding metadata already parsed by the
 * reader plus the journal. Attachments are not loaded up front: both attachment methods build the
 * path source/journal/attachments/<entryId>/<attachmentName> on demand, either passing it to a
 * handler or copying the file elsewhere.
 */
package com.jetbrains.test.assist.model.persistance.session.filesystem

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.test.assist.model.journaling.JournalView
import java.io.IOException
import java.nio.file.Path

class FileSystemSessionReport(override val sessionName: String,
                              override val externalServiceConnection: ConnectionSettings? = null,
                              override val journal: JournalView,
                              override val formatVersion: Int,
                              override val source: Path,
                              override val isCompleted: Boolean,) : PersistentSessionReport {

    /**
     * Directory-backed reports are uncompressed by construction.
     */
    override val isCompressed: Boolean = false

    /**
     * The path is built without checking that the file exists; entry 7 with "shot.png" yields
     * source/journal/attachments/7/shot.png.
     */
    override fun attachment(entryId: Long, attachmentName: String, withAttachmentPath: (Path) -> Unit) {
        val path = source.resolve(Constants.JOURNAL_DIRECTORY)
            .resolve(Constants.ATTACHMENT_DIRECTORY)
            .resolve(entryId.toString())
            .resolve(attachmentName)
        withAttachmentPath(path)
    }

    @Throws(IOException::class)
    override fun extractAttachment(entryId: Long, attachmentName: String, targetFile: Path) {
        // Brings the companion's Path extension into scope; the copy overwrites an existing target
        // file.
        with(PersistentSessionReport) {
            source.extractAttachment(entryId, attachmentName, targetFile)
        }
    }
}
