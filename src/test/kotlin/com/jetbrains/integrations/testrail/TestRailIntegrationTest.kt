/*
 * Runs the TestRail import and export services and the saved-connections service against a local
 * server loaded with demo data, checking what reaches the server and what the preferences keep.
 */
package com.jetbrains.integrations.testrail

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.integrations.core.ProgressListener
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.exports.isOk
import com.jetbrains.integrations.core.imports.`import`
import com.jetbrains.integrations.testrail.exports.TestRailExportService
import com.jetbrains.integrations.testrail.exports.settings.TestRailExportSettings
import com.jetbrains.integrations.testrail.imports.TestRailImportService
import com.jetbrains.integrations.testrail.imports.TestRailMetadata
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import com.jetbrains.test.assist.desktop.sessions.reports.ReportFixture
import com.jetbrains.test.assist.desktop.withUserHome
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.journaling.attachFile
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatus
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.writerFor
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.util.concurrent.InputOutputDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.testrail.TestRailStandIn
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class TestRailIntegrationTest {
    /**
     * Each test instance starts its own server, which accepts one user and key; stop shuts it down
     * after every test.
     */
    private val server = TestRailStandIn(user = "qa@example.com", apiKey = "right-key").apply { loadDemo(); start() }
    private val json = KotlinxSerializationService()
    private val importService = TestRailImportService(json)

    @AfterEach
    fun stop() = server.stop()

    /**
     * Fills the factory's own fields, destructured as URL, user and key, so the helper depends on
     * the order the factory lists them in.
     */
    private fun connection(key: String): ConnectionSettings {
        val factory = importService.settingsFactory
        val (url, user, apiKey) = factory.connectionSettingsFields
        return factory.getConnectionSettings(mapOf(url to server.url, user to "qa@example.com", apiKey to key))
    }

    /** What ConnectionFlowTest leaves out: a status TestRail does not name, and a test's attachment. */
    @Test
    fun `a status TestRail does not name is exported as Retest, with the test's comment and attachment`(@TempDir dir: Path) = runBlocking {
        val connection = connection("right-key")
        // The first plan of the only project the server has.
        val plan = importService.loadTestPlansAndRuns(importService.loadProjects(connection).single(), connection).first() as TmsTestPlan
        val imported = importService.`import`(
            importService.settingsFactory.getIntegrationSettings(connection), plan, Lifetime.eternal, Dispatchers.Unconfined) { _, _ -> }
        val login = imported.suites[0].testCases[0]
        val journal = Journal()
        // Written for the login test: a three-byte attachment and an Inconclusive status whose
        // comment the export must carry.
        journal.writerFor(login).apply {
            attachFile(Files.write(dir.resolve("screen.png"), byteArrayOf(1, 2, 3)), null)
            write(TestExecutionStatusEntryData("unclear", PredefinedTestExecutionStatus.Inconclusive))
        }
        // The report's connection holds only the service id and URL; the export gets the full
        // connection through its settings below.
        val report = object : SessionReport {
            override val sessionName = "Release 1.0 session"
            override val externalServiceConnection = ConnectionSettings.ConnectionSettings(connection.serviceId, connection.url)
            override val journal: JournalView = journal
        }

        // Stored and read back as the program does, with its own statuses.
        val stored = ReportFixture.reader.read(ReportFixture.writer.writeAsync(report, dir.resolve("session"), true).await())

        // Inside withUserHome, the connections service reads and writes its preferences under the
        // temporary folder.
        val result = withUserHome(dir) {
            val exportService = TestRailExportService(json, DefaultConnectionsService(DefaultSettingsService(json, TestAssistFileSystemXmlPreferencesFactory())), PredefinedTestExecutionStatusesProvider, InputOutputDispatcher)
            exportService.exportSessionReport(stored, TestRailExportSettings(connection as TestRailConnectionSettings), Lifetime.eternal, ProgressListener { _, _ -> })
        }

        assertTrue(result.isOk, result.toString())
        val sent = server.results.single()
        // Exactly one result must reach the server, with the imported test's id, status id 4 and
        // the journal comment.
        assertEquals(Triple(login.metadata.getValue(TestRailMetadata.TEST_ID).toLong(), 4L, "unclear"), Triple(sent.testId, sent.statusId, sent.comment))
        // The attachment must arrive under its file name with the same three bytes.
        assertEquals(listOf("screen.png" to listOf<Byte>(1, 2, 3)), server.attachments.map { it.name to it.bytes.toList() })
    }

    @Test
    fun `saved connections are listed per service, and unknown ones are kept`(@TempDir dir: Path) = withUserHome(dir) {
        val preferences = TestAssistFileSystemXmlPreferencesFactory()
        val connections = DefaultConnectionsService(DefaultSettingsService(json, preferences))
        connections.addConnection(connection("right-key"))
        // Listed by service id; comparing the key shows the stored settings decode back to
        // TestRail settings.
        assertEquals(listOf("right-key"), connections.getConnections(TESTRAIL_SERVICE_ID).map { (it as TestRailConnectionSettings).apiKey })
        assertTrue(connections.getConnections("Other").isEmpty())

        // A program that knows only another kind of connection lists none of TestRail's, but keeps them.
        val otherJson = KotlinxSerializationService().apply {
            defineSerializers { polymorphic(ConnectionSettings::class, OtherConnection::class, OtherConnection.serializer()) }
        }
        val other = DefaultConnectionsService(DefaultSettingsService(otherJson, preferences))
        // This service cannot decode the stored TestRail entry, so it lists none for TestRail.
        assertTrue(other.getConnections(TESTRAIL_SERVICE_ID).isEmpty())
        other.addConnection(OtherConnection("http://other.example"))
        assertEquals(listOf("http://other.example"), other.getConnections("Other").map { it.url })
        // Adding through the other service must keep the TestRail entry it could not read.
        assertEquals(listOf(server.url), connections.getConnections(TESTRAIL_SERVICE_ID).map { it.url })
    }

    @Serializable
    private data class OtherConnection(override val url: String) : ConnectionSettings {
        override val serviceId get() = "Other"
    }
}
