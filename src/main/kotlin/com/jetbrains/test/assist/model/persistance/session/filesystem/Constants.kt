/*
 * Holds the layout names, metadata keys and format version that the report readers look up when
 * parsing a stored session.
 */
package com.jetbrains.test.assist.model.persistance.session.filesystem

object Constants {

    /**
     * The reader rejects any other value, older or newer.
     */
    const val VERSION = 10

    const val METADATA_FILE_NAME = "metadata.json"
    const val JOURNAL_DIRECTORY = "journal"
    const val ATTACHMENT_DIRECTORY = "attachments"

    /**
     * Keys inside metadata.json; the reader expects every value as a JSON string, including the
     * version and completed flag.
     */
    const val KEY_SESSION_NAME = "session.name"
    const val KEY_FORMAT_VERSION = "format.version"
    const val KEY_SERVICE_ID = "service.id"
    const val KEY_SERVICE_URL = "service.url"
    const val KEY_COMPLETED = "completed"
}
