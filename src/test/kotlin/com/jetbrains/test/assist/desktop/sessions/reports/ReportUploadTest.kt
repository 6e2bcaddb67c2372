package com.jetbrains.test.assist.desktop.sessions.reports

import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.DefaultOptionsSection
import com.jetbrains.settings.OptionsRegistry
import com.jetbrains.settings.OptionsSection
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.settings.model.OptionFieldDescriptor
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import com.jetbrains.test.assist.desktop.YouTrackSettingsProviderImpl
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportSettings
import com.jetbrains.test.assist.model.journaling.FileEntryData
import com.jetbrains.test.assist.model.journaling.fileName
import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.vault.VaultStandIn
import standin.youtrack.YouTrackStandIn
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

    /** The options the program's parts register, as the Settings screen lists them. */
    private val registry = object : OptionsRegistry {
        override val registeredOptions = mutableMapOf<OptionsSection, MutableSet<OptionFieldDescriptor>>()
        override fun register(section: OptionsSection, optionFieldDescriptor: OptionFieldDescriptor) {
            registeredOptions.getOrPut(section) { mutableSetOf() } += optionFieldDescriptor
        }
    }

    private fun settings(dir: Path): DefaultSettingsService {
        System.setProperty("user.home", dir.toString())
        return DefaultSettingsService(KotlinxSerializationService(), object : FileSystemXmlPreferencesFactory() {
            override val rootName = ".tide"
        })
    }

    /** Types [value] into the Settings screen's field [group]/[title]. */
    private fun DefaultSettingsService.type(group: String, title: String, value: String) {
        val field = registry.registeredOptions.getValue(DefaultOptionsSection.Servers)
            .single { it.group == group && it.title == title } as StringOptionFieldDescriptor
        setOptionValue(field.settingsKey, value)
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

    @Test
    fun `a YouTrack issue is created with two attachments taken out of the report`(@TempDir dir: Path) = runBlocking {
        val report = ReportFixture.writeReport(dir)
        val settings = settings(dir)
        YouTrackStandIn(token = "secret").use { youTrack ->
            youTrack.start()
            val client = YouTrackClient(YouTrackSettingsProviderImpl(settings, registry))
            settings.type("YouTrack", "Url", youTrack.url)
            settings.type("YouTrack", "Token", "secret")

            val project = client.retrieveProjectList().first { it.shortName == "DEMO" }
            val issue = client.createIssue(project, "Login failed", "Test: Login failed")
            val extraction = DefaultFileExtractionService(DefaultPersistentFileNameProvider(".tide"))
            for (entry in report.journal.entries.filter { it.data is FileEntryData }) {
                val data = entry.data as FileEntryData
                client.attachFile(issue, extraction.extractFileIfRequired(report, entry.id, data).getOrThrow().toFile(), data.fileName)
            }

            val stored = youTrack.issue(issue.idReadable!!)!!
            assertEquals("DEMO-1" to "Login failed", stored.idReadable to stored.summary)
            assertEquals("Test: Login failed", stored.description)
            assertEquals(listOf("console.log" to "error at line 1", "screen.png" to "\u0001\u0002\u0003\u0004"),
                youTrack.attachments("DEMO-1").map { it.name to String(it.bytes) })
        }
    }
}
