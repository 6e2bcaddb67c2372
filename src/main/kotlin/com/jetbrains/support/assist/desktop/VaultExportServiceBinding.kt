/*
 * Assembles a VaultExportService from five dependencies resolved out of Kodein: a background
 * dispatcher, a JSON serialization service, a zip session report writer, a persistent file name
 * provider and an input/output dispatcher. Each dependency is looked up through its own type
 * reference. The results are then passed positionally to the constructor.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object VaultExportServiceBinding : (NoArgSimpleBindingKodein<*>) -> VaultExportService {
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): VaultExportService {
        val backgroundThreadDispatcher: BackgroundThreadDispatcher = binding.dkodein.Instance(TT(BackgroundThreadDispatcherTypeReference()))
        // Obtains JsonSerializationService through the type reference named for the session report
        // writer factory.
        val jsonSerializationService: JsonSerializationService = binding.dkodein.Instance(TT(SessionReportWriterFactoryJsonSerializationServiceTypeReference()))
        val zipSessionReportWriter: ZipSessionReportWriter = binding.dkodein.Instance(TT(ZipSessionReportWriterTypeReference()))
        // Obtains PersistentFileNameProvider through the session report writer factory's type
        // reference.
        val persistentFileNameProvider: PersistentFileNameProvider = binding.dkodein.Instance(TT(SessionReportWriterFactoryPersistentFileNameProviderTypeReference()))
        val inputOutputDispatcher: InputOutputDispatcher = binding.dkodein.Instance(TT(InputOutputDispatcherTypeReference()))
        // Arguments follow the constructor's positional order, so the lookups above can be
        // reordered freely but the argument list here cannot.
        return VaultExportService(backgroundThreadDispatcher, jsonSerializationService, zipSessionReportWriter, persistentFileNameProvider, inputOutputDispatcher)
    }
}
