/*
 * Creates the VaultExportService for a no-argument Kodein binding by resolving five collaborators
 * from the container: two dispatchers, a JSON serialization service, a zip session-report writer
 * and a persistent file-name provider. Each is passed straight to the constructor with no further
 * setup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object VaultExportServiceProvider : (NoArgSimpleBindingKodein<*>) -> VaultExportService {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): VaultExportService {
        // The two dispatchers are looked up by their own types, so BackgroundThreadDispatcher and
        // InputOutputDispatcher each need their own binding.
        val backgroundThreadDispatcher: BackgroundThreadDispatcher = kodein.instance()
        val jsonSerializationService: JsonSerializationService = kodein.instance()
        val sessionReportWriter: ZipSessionReportWriter = kodein.instance()
        val persistentFileNameProvider: PersistentFileNameProvider = kodein.instance()
        val inputOutputDispatcher: InputOutputDispatcher = kodein.instance()

        // The dispatchers go first and last in the argument list; the constructor's parameter
        // order, not the resolution order above, decides where each value goes.
        return VaultExportService(
            backgroundThreadDispatcher, jsonSerializationService,
            sessionReportWriter, persistentFileNameProvider, inputOutputDispatcher
        )
    }
}
