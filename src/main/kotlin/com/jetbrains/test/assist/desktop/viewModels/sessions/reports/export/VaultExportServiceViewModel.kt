/*
 * Uploads a persistent session report to Vault. For each upload it builds fresh settings from the
 * provider's connection settings and the three user-entered text fields.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export

import com.jetbrains.integrations.core.exports.ExportResult
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportSettings
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.beans.property.SimpleStringProperty

class VaultExportServiceViewModel(
    exportService: VaultExportService,
    private val vaultConnectionSettingsProvider: VaultConnectionSettingsProvider,
    val mainThreadDispatcher: MainThreadDispatcher
) : ExportServiceViewModel<PersistentSessionReport, VaultExportService>(
    exportService, mainThreadDispatcher, "Upload"
) {

    /**
     * Bound to input fields; they are read only when an export runs, so edits apply to the next
     * upload.
     */
    val userEmail = SimpleStringProperty()
    val userName = SimpleStringProperty()
    val comments = SimpleStringProperty()

    /**
     * valueSafe returns an empty string in place of null, so unset fields never pass null into
     * VaultExportSettings.
     */
    override suspend fun export(sessionReport: PersistentSessionReport): ExportResult {
        val exportSettings = VaultExportSettings(
            vaultConnectionSettingsProvider.obtainConnectionsSettings(),
            userEmail.valueSafe, userName.valueSafe, comments.valueSafe
        )

        return item.exportSessionReport(
            sessionReport, exportSettings, exportLifetime, progressListener
        )
    }
}
