/*
 * Subclasses Kodein's TypeReference so the VaultExportService type argument survives erasure for
 * lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import org.kodein.di.TypeReference

class VaultExportServiceType : TypeReference<VaultExportService>()
