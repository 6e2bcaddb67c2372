/*
 * Routes a session report path to one of two injected readers and returns that reader's result.
 * The choice is made anew on every call, so one instance serves both zipped and directory reports.
 */
package com.jetbrains.test.assist.model.persistance.session

import com.jetbrains.test.assist.model.persistance.session.filesystem.FileSystemSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReportReader
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

class UnifiedSessionReportReader(
    private val directoryReader: FileSystemSessionReportReader,
    private val zipFileReader: ZipSessionReportReader
) : SessionReportReader {

    @Throws(IOException::class)
    override fun read(source: Path): PersistentSessionReport {
        // The reader is picked from what the path is on disk at this moment, then the same path is
        // handed to it unchanged.
        return getSpecificReaderByPath(source).read(source)
    }

    // Regular files are zipped reports, everything else is read as a report directory
    @Throws(IOException::class)
    private fun getSpecificReaderByPath(sessionReportPath: Path): SessionReportReader {
        var innerReader: SessionReportReader
        // A path that does not exist is not a regular file, so it falls to the directory reader,
        // which then fails when opening the metadata file.
        if (Files.isRegularFile(sessionReportPath)) {
            innerReader = zipFileReader
        }
        else {
            innerReader = directoryReader
        }
        return innerReader
    }
}
