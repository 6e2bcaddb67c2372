/*
 * Loads a directory-based session report: it reads metadata.json, checks the format version, pulls
 * the name, completion flag and optional service connection, then parses every numbered JSON file
 * in the journal directory into entries. Entries are ordered by the number in their file name, and
 * the number becomes the entry id. Malformed entry files are logged and skipped rather than
 * failing the whole read, while bad metadata raises IOException.
 */
package com.jetbrains.test.assist.model.persistance.session.filesystem

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.collections.ImmutableViewableList.Companion.toViewableList
import com.jetbrains.collections.toUnmodifiableList
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.io.Utils.fileNameAsString
import com.jetbrains.services.ServiceId
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.persistance.session.SessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.JOURNAL_DIRECTORY
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.KEY_COMPLETED
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.KEY_FORMAT_VERSION
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.KEY_SERVICE_ID
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.KEY_SERVICE_URL
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.KEY_SESSION_NAME
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.METADATA_FILE_NAME
import com.jetbrains.test.assist.model.persistance.session.filesystem.Constants.VERSION
import com.jetbrains.test.processing.journaling.JournalEntry
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import org.apache.log4j.Logger

open class FileSystemSessionReportReader(private val mapper: ObjectMapper) : SessionReportReader {

    private companion object {
        private val LOGGER = Logger.getLogger(FileSystemSessionReportReader::class.java)
        /**
         * A name such as "42.json" matches and group 1 gives the entry id 42.
         */
        private val ENTRY_FILE_NAME_PATTERN = Regex("^(\\d+).json$")
    }

    override fun read(source: Path): PersistentSessionReport {

        // A missing metadata file surfaces as an IOException from opening the reader.
        val metadata = Files.newBufferedReader(source.resolve(METADATA_FILE_NAME))
            .use { mapper.readValue(it, Map::class.java) }

        // The version is stored as a string, so it is parsed here and a parse failure is rethrown
        // as IOException to keep one failure type for callers.
        val formatVersion = try {
            (metadata[KEY_FORMAT_VERSION] as String).toInt()
        }
        catch (nfe: NumberFormatException) {
            throw IOException("Unparseable format.version: ${nfe.message}", nfe)
        }

        // Only an exact match is read; there is no migration of other versions.
        if (formatVersion != VERSION) {
            throw IOException("Unsupported session report version: $formatVersion. Can only read version $VERSION.")
        }

        val sessionName = metadata[KEY_SESSION_NAME] as String
        // toBoolean yields true only for "true" in any letter case; any other text gives false.
        val completed = (metadata[KEY_COMPLETED] as String).toBoolean()

        // optional
        val sessionServiceId = (metadata[KEY_SERVICE_ID] as String?)?.let { ServiceId(it) }
        val sessionServiceUrl = metadata[KEY_SERVICE_URL] as String?
        val externalSessionServiceConnection =
            if (sessionServiceId != null && sessionServiceUrl != null)
                ConnectionSettings.ConnectionSettings(sessionServiceId, sessionServiceUrl)
            else
                null

        return FileSystemSessionReport(
            sessionName,
            externalSessionServiceConnection,
            readJournalFrom(source),
            formatVersion,
            source,
            completed)
    }

    private fun readJournalFrom(source: Path): JournalView {
        // Keying by the numeric id orders entries numerically, so 2.json comes before 10.json
        // whatever order the directory lists them in.
        val sortedEntries = sortedMapOf<Int, JournalEntry>()
        val journalDirectory = source.resolve(JOURNAL_DIRECTORY)

        Files
            .newDirectoryStream(journalDirectory) { ENTRY_FILE_NAME_PATTERN.matches(it.fileNameAsString) }
            .use { children ->
                for (child in children) {

                    val childFileName = child.fileNameAsString

                    // Names like "007.json" and "7.json" both give id 7, and the one read later
                    // replaces the earlier in the map.
                    val entryId = ENTRY_FILE_NAME_PATTERN.matchEntire(childFileName)?.groupValues?.get(1)?.toInt()
                        ?: continue

                    val jsonStr = Files.newBufferedReader(child).use { reader -> reader.readText() }
                    // A parse error in one entry file is logged and that entry is left out, so the
                    // journal can have gaps in its ids.
                    val journalEntry: JournalEntry? = try {
                        mapper.readValue(jsonStr, JournalEntry::class.java)
                    }
                    catch (jpe: JsonProcessingException) {
                        LOGGER.error(jpe.message, jpe)
                        null
                    }

                    if (journalEntry != null) {
                        // The id is taken from the file name, overriding anything the JSON
                        // carried.
                        journalEntry.setId(entryId.toLong())
                        sortedEntries[entryId] = journalEntry
                    }
                }
            }

        return object : JournalView {
            /**
             * A snapshot taken once at read time; later changes to the journal directory are not
             * reflected.
             */
            override val entries = sortedEntries.values.toList().toUnmodifiableList().toViewableList()
        }
    }
}
