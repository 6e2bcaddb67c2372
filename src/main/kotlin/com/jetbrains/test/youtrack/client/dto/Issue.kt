package com.jetbrains.test.youtrack.client.dto

/**
 * YouTrack Issue
 */
data class Issue(
    /**
     * Issue summary
     */
    val summary: String,

    /**
     * Last update time
     */
    val updated: Long? = null,

    /**
     * Creation time
     */
    val created: Long? = null,

    /**
     * Readable id as in YouTrack (TW-999 for example)
     */
    val idReadable: String? = null,

    /**
     * Issue description
     */
    val description: String?,

    /**
     * Issue project
     */
    val project: Project
) {
    companion object {
        /**
         * Comma-separated names of every property of this class; keep it in step with the
         * constructor when a property is added, removed or renamed.
         */
        const val fields = "summary,description,updated,created,project,idReadable"
    }
}
