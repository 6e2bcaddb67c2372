/*
 * Holds what one vault export needs: the target connection plus the user's name, email and comment
 * sent with the upload.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.integrations.core.exports.settings.ExportSettings

data class VaultExportSettings(
    override val connection: VaultConnectionSettings,
    val userEmail: String,
    val userName: String,
    val comment: String
) : ExportSettings
