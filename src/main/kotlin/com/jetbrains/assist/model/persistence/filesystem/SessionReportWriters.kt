/*
 * Writes session reports to disk through one layout routine, writeSessionReport, which both
 * writers call with their own attachment copy. ZipSessionReportWriter runs it inside a zip file
 * system at a temporary path beside the target and then moves the zip into place, taking
 * attachments from the persisted report. AsyncSessionReportWriter runs it into a folder on the
 * background dispatcher, copying attachments from their source paths. Both skip attachments whose
 * source does not exist.
 */
package com.jetbrains.assist.model.persistence.filesystem

import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.io.Utils
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import kotlinx.coroutines.Deferred
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/**
 * Writes a session report in the layout the readers of `persistance.session.filesystem` read:
 * `metadata.json`, `journal/<id>.json` and `journal/attachments/<id>/<file>` under [root].
 * [copyAttachment] copies one attachment (entry id, file name, source path) to its target.
 */
internal fun writeSessionReport(
    root: Path,
    report: SessionReport,
    completed: Boolean,
    mapper: ObjectMapper,
    copyAttachment: (entryId: Long, fileName: String, sourcePath: String, target: Path) -> Unit
) {
    // linkedMapOf keeps insertion order, so metadata.json lists these keys in this order, with the
    // service keys after them when present.
    val metadata = linkedMapOf(
        Constants.KEY_SESSION_NAME to report.sessionName,
        Constants.KEY_FORMAT_VERSION to Constants.VERSION.toString(),
        Constants.KEY_COMPLETED to completed.toString()
    )
    // Only a report tied to an external service records its id and URL.
    report.externalServiceConnection?.let {
        metadata[Constants.KEY_SERVICE_ID] = it.serviceId
        metadata[Constants.KEY_SERVICE_URL] = it.url
    }
    Files.createDirectories(root)
    Files.write(root.resolve(Constants.METADATA_FILE_NAME), mapper.writeValueAsBytes(metadata))
    val journal = root.resolve(Constants.JOURNAL_DIRECTORY)
    Files.createDirectories(journal)
    // Iterates over a copy of the entries rather than the journal's own collection.
    for (entry in report.journal.entries.toList()) {
        Files.write(journal.resolve("${entry.id}.json"), mapper.writeValueAsBytes(entry))
        // Only file entries carry attachments; every other entry is written as JSON alone.
        val data = entry.data as? FileEntryData ?: continue
        // A screencast may also carry a preview image, copied into the same entry folder. For
        // example, entry 7 with a video and a preview yields two files under attachments/7/.
        val files = listOf(data.path.fileName to data.path.sourcePath) +
                listOfNotNull((data as? ScreencastEntryData)?.preview?.let { it.fileName to it.sourcePath })
        for ((fileName, sourcePath) in files) {
            val target = journal.resolve(Constants.ATTACHMENT_DIRECTORY).resolve(entry.id.toString()).resolve(fileName)
            // The entry's folder is created here because copyAttachment only copies.
            Files.createDirectories(target.parent)
            copyAttachment(entry.id, fileName, sourcePath, target)
        }
    }
}

/** Saves a persisted report (a folder or a `.report` file) as a compressed `.report` file. */
class ZipSessionReportWriter(private val mapper: ObjectMapper) {
    @Throws(IOException::class)
    fun write(report: PersistentSessionReport, target: Path) {
        // Reserves a unique name beside the target, then deletes the file so the zip file system
        // creates the archive fresh at that path.
        val temporary = Files.createTempFile(target.toAbsolutePath().parent, "report", ".zip")
        Files.delete(temporary)
        // Closing the file system through use finishes the archive before it is moved.
        Utils.newZipFileSystem(temporary, create = true).use { fs ->
            writeSessionReport(fs.getPath("/"), report, report.isCompleted, mapper) { entryId, fileName, _, target ->
                report.attachment(entryId, fileName) { source -> if (Files.exists(source)) Files.copy(source, target) }
            }
        }
        // The target is replaced only after the zip was fully written; if writing throws, the
        // target is left as it was.
        Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING)
    }
}

/** Writes a live session's report into a folder on the background dispatcher. */
class AsyncSessionReportWriter(private val mapper: ObjectMapper, private val dispatcher: BackgroundThreadDispatcher) {
    /**
     * The Deferred completes with the target folder, or fails with whatever the write threw.
     */
    fun writeAsync(report: SessionReport, target: Path, completed: Boolean): Deferred<Path> = dispatcher.executeAsync {
        writeSessionReport(target, report, completed, mapper) { _, _, sourcePath, copy ->
            val source = Paths.get(sourcePath)
            // REPLACE_EXISTING lets the same folder be written again, for example a second time
            // with completed set to true.
            if (Files.exists(source)) Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING)
        }
        target
    }
}
