/*
 * Contract for supplying which Vault connection exports should use.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

interface VaultConnectionSettingsProvider {
    fun obtainConnectionsSettings(): VaultConnectionSettings
}
