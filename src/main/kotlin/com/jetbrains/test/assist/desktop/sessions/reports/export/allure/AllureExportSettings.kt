/*
 * Holds the directory an Allure export writes to. Its connection reports the Allure service id and
 * that directory as a file URL.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.exports.settings.ExportSettings
import java.nio.file.Path

data class AllureExportSettings(
    val targetDirectory: Path
) : ExportSettings {

    override val connection: ConnectionSettings = object : ConnectionSettings {
        @Transient
        override val serviceId: String = ALLURE_SERVICE_ID
        // Computed once at construction, e.g. a directory path becomes a "file:" URL.
        override val url: String = targetDirectory.toUri().toURL().toString()
    }
}
