package com.jetbrains.test.assist.desktop.sessions.reports

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportSettings
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.vault.VaultStandIn
import java.nio.file.Path
import java.util.zip.ZipFile
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ReportUploadTest {
    private val home = System.getProperty("user.home")

    @AfterEach
    fun restoreHome() {
        System.setProperty("user.home", home)
    }

    private fun settings(dir: Path): DefaultSettingsService {
        System.setProperty("user.home", dir.toString())
        return DefaultSettingsService(KotlinxSerializationService(), object : FileSystemXmlPreferencesFactory() {
            override val rootName = ".tide"
        })
    }

    private fun vaultService(dir: Path) = VaultExportService(
        ReportFixture.background, KotlinxSerializationService(), ZipSessionReportWriter(ReportFixture.mapper),
        DefaultPersistentFileNameProvider(".tide"), InputOutputDispatcher)

    @Test
    fun `a report is uploaded to the Vault URL of the global setting with the typed name, email and comment`(@TempDir dir: Path) = runBlocking {
        val report = ReportFixture.writeReport(dir)
        val settings = settings(dir)
        val provider = DefaultVaultConnectionSettingsProvider(settings, DefaultConnectionsService(settings))
        VaultStandIn(dir = dir.resolve("vault")).use { vault ->
            vault.start()
            settings.setOptionValue(SettingKey("", "defaultVaultConnectionSettingsUrl", String::class), vault.uploadUrl)
            val result = vaultService(dir).exportSessionReport(report,
                VaultExportSettings(provider.obtainConnectionsSettings(), "jane@example.com", "Jane", "login is broken"),
                Lifetime.eternal, ProgressListener { _, _ -> })

            assertTrue(result.isOk, result.toString())
            val upload = vault.uploads.single()
            assertEquals(upload.url, result.resultValue)
            assertEquals(listOf("Jane", "jane@example.com", "login is broken"), listOf(upload.name, upload.email, upload.comment))
            val names = ZipFile(upload.path.toFile()).use { zip -> zip.entries().toList().map { it.name } }
            assertTrue("metadata.json" in names && names.any { it.endsWith("console.log") }, names.toString())
        }
    }
}
