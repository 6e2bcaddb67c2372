/*
 * Kodein type token that keeps the VaultExportService type at runtime for injection.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService

import org.kodein.di.TypeReference

class VaultExportServiceReference : TypeReference<VaultExportService>()
