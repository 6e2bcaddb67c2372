/*
 * Captures VaultExportService as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService

import org.kodein.di.TypeReference

internal class VaultExportServiceType : TypeReference<VaultExportService>()
