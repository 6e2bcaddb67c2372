/*
 * Turns an attachment of a session report into a path that can be read. Both interface overloads
 * end in the path-descriptor one. For a live session it hands back the source path as it is. For a
 * persisted report it extracts the file into a fresh temporary folder and remembers it, so later
 * calls reuse it while the file still exists.
 */
package com.jetbrains.assist.desktop.model.resourceAccess

import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.PathDescriptor
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Gives a file on disk for an attachment of a session report. */
interface FileExtractionService {
    fun extractFileIfRequired(relatedSessionReport: SessionReport, entryId: Long, entryData: FileEntryData): Result<Path>
    fun extractFileIfRequired(relatedSessionReport: SessionReport, entryId: Long, attachmentPath: PathDescriptor): Result<Path>
}

/**
 * A live session's attachment is its source file; a saved report's (folder or `.report` file) is
 * copied out into a temporary folder, once, under its own file name.
 */
class DefaultFileExtractionService(private val temporaryFileNameProvider: TemporaryFileNameProvider) : FileExtractionService {
    /**
     * Key: report source, entry id and attachment file name; value: the extracted file.
     */
    private val extracted = mutableMapOf<Triple<Path, Long, String>, Path>()

    override fun extractFileIfRequired(relatedSessionReport: SessionReport, entryId: Long, entryData: FileEntryData) =
        extractFileIfRequired(relatedSessionReport, entryId, entryData.path)

    /**
     * Synchronized because the cache is a plain map, and so that two concurrent calls for the same
     * key cannot both extract.
     */
    @Synchronized
    override fun extractFileIfRequired(relatedSessionReport: SessionReport, entryId: Long, attachmentPath: PathDescriptor): Result<Path> =
        runCatching {
            // Live-session paths are returned without caching or checking that the file exists.
            if (relatedSessionReport !is PersistentSessionReport) return@runCatching Paths.get(attachmentPath.sourcePath)
            val key = Triple(relatedSessionReport.source, entryId, attachmentPath.fileName)
            // A cached path whose file has been deleted counts as missing and is extracted again
            // into a new folder.
            extracted[key]?.takeIf { Files.exists(it) } ?: run {
                // The provider's unique temporary file name is reused as a folder: the empty file
                // is deleted and a directory made at that path. Same-named attachments of
                // different entries therefore never collide.
                val folder = temporaryFileNameProvider.newTemporaryFile("d").also { Files.deleteIfExists(it) }
                val target = Files.createDirectories(folder).resolve(attachmentPath.fileName)
                relatedSessionReport.extractAttachment(entryId, attachmentPath.fileName, target)
                // The cache is filled only after extraction succeeded; a throw is returned by
                // runCatching as a failure, with nothing cached.
                target.also { extracted[key] = it }
            }
        }
}
