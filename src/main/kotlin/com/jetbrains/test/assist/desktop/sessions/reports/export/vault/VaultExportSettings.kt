/*
 * Per-export input: the target Vault connection plus the name, email and comment posted with the
 * report.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.integrations.core.exports.settings.ExportSettings

data class VaultExportSettings(
        override val connection: VaultConnectionSettings,
        val userEmail: String,
        val userName: String,
        val comment: String
) : ExportSettings
