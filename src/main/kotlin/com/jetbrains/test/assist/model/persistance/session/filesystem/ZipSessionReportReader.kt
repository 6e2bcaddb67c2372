/*
 * Reads a zipped session report by mounting the archive as a file system and letting the base
 * reader parse it from the archive root. It then rebuilds the result as a ZipSessionReport that
 * points at the archive path.
 */
package com.jetbrains.test.assist.model.persistance.session.filesystem

import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.io.Utils
import java.io.IOException
import java.nio.file.Path
import kotlin.io.use

/**
 * Provides reading capabilities for [ZipSessionReport].
 *
 * @see FileSystemSessionReportReader
 * @see [com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReport]
 */
class ZipSessionReportReader(mapper: ObjectMapper) : FileSystemSessionReportReader(mapper) {

    @Throws(IOException::class)
    override fun read(source: Path): PersistentSessionReport {
        // The file system is closed as soon as the base read returns.
        val original = Utils.newZipFileSystem(source).use { fs ->
            val root = fs.rootDirectories.single()
            return@use super.read(root)
        }

        // The parsed fields are kept, but source is replaced by the archive path. Later attachment
        // calls reopen the archive from that path.
        return ZipSessionReport(
                original.sessionName,
                original.externalServiceConnection,
                original.journal,
                original.formatVersion,
                source,
                original.isCompleted
        )
    }
}
