/*
 * Assembles the vault export service for a Kodein binding from five container-resolved
 * dependencies: two dispatchers, JSON serialization, a zip report writer and a file name provider.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object VaultExportServiceBinding : (NoArgSimpleBindingKodein<*>) -> VaultExportService {
    /**
     * Each dependency is looked up by type when invoke runs. BackgroundThreadDispatcher goes first
     * and InputOutputDispatcher last, matching the constructor's parameter order.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): VaultExportService = VaultExportService(
        binding.instance<BackgroundThreadDispatcher>(),
        binding.instance<JsonSerializationService>(),
        binding.instance<ZipSessionReportWriter>(),
        binding.instance<PersistentFileNameProvider>(),
        binding.instance<InputOutputDispatcher>()
    )
}
