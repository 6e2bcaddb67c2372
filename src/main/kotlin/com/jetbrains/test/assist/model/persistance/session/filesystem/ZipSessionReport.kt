/*
 * Represents a session report stored as a zip archive at source. Each attachment call opens a
 * fresh zip file system over the archive, resolves paths from its root, and closes the file system
 * when the call ends.
 */
package com.jetbrains.test.assist.model.persistance.session.filesystem

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.io.Utils
import com.jetbrains.test.assist.model.journaling.JournalView
import java.io.IOException
import java.nio.file.Path
import kotlin.io.use

internal class ZipSessionReport(
        override val sessionName: String,
        override val externalServiceConnection: ConnectionSettings? = null,
        override val journal: JournalView,
        override val formatVersion: Int,
        override val source: Path,
        override val isCompleted: Boolean
) : PersistentSessionReport {

    override val isCompressed: Boolean = true

    @Throws(IOException::class)
    override fun extractAttachment(entryId: Long, attachmentName: String, targetFile: Path) {
        Utils.newZipFileSystem(source).use { fs ->
            val root = fs.rootDirectories.singleOrNull() ?: return
            // Uses the extension from the PersistentSessionReport companion, with the archive root
            // as receiver.
            with(PersistentSessionReport) { root.extractAttachment(entryId, attachmentName, targetFile) }
        }
    }

    override fun attachment(entryId: Long, attachmentName: String, withAttachmentPath: (Path) -> Unit) {
        Utils.newZipFileSystem(source).use { fs ->
            val root = fs.rootDirectories.single()
            val attachmentPath = root.resolve(Constants.JOURNAL_DIRECTORY)
                    .resolve(Constants.ATTACHMENT_DIRECTORY)
                    .resolve(entryId.toString())
                    .resolve(attachmentName)

            // The path belongs to the zip file system that closes once this returns, so the
            // callback must finish its work with the path before returning.
            withAttachmentPath(attachmentPath)
        }
    }
}
