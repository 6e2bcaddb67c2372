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
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.test.assist.model.journaling.Journal
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.FileSystemSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.json.ObjectMapperFactory
import com.jetbrains.test.assist.model.journaling.JournalView
import com.jetbrains.test.assist.model.journaling.attachFile
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatus
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.TestExecutionStatusEntryData
import com.jetbrains.test.assist.model.sessions.guided.writerFor
import com.jetbrains.test.assist.model.sessions.reports.SessionReport
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.steps.ConfirmationRequiredStep
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.SingleThreadBackgroundDispatcher
import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory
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
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TestRailIntegrationTest {
    private val server = TestRailStandIn(user = "qa@example.com", apiKey = "right-key").apply { loadDemo(); start() }
    private val json = KotlinxSerializationService()
    private val importService = TestRailImportService(json)

    private val home = System.getProperty("user.home")

    @AfterEach
    fun stop() {
        server.stop()
        System.setProperty("user.home", home)
    }

    private fun connection(key: String): ConnectionSettings {
        val factory = importService.settingsFactory
        val (url, user, apiKey) = factory.connectionSettingsFields
        return factory.getConnectionSettings(mapOf(url to server.url, user to "qa@example.com", apiKey to key))
    }

    private fun validate(connection: ConnectionSettings): String? = runBlocking {
        var failure: String? = "not called"
        importService.validateConnection(connection, Dispatchers.Unconfined, { failure = null }, { failure = it })
        failure
    }

    @Test
    fun `a plan is imported from TestRail and the session's results are exported back`(@TempDir dir: Path) = runBlocking {
        assertNull(validate(connection("right-key")))
        assertEquals("Authentication failed: invalid or missing user/password or session cookie.", validate(connection("wrong-key")))

        val connection = connection("right-key")
        val project = importService.loadProjects(connection).single()
        val plans = importService.loadTestPlansAndRuns(project, connection)
        assertEquals(listOf("Release 1.0", "Nightly (run)"), plans.map { it.toString() })
        val progress = ArrayList<Double>()
        val imported = importService.`import`(
            importService.settingsFactory.getIntegrationSettings(connection), plans.first() as TmsTestPlan,
            Lifetime.eternal, Dispatchers.Unconfined
        ) { ratio, _ -> progress += ratio }

        assertEquals(listOf("Smoke", "Regression"), imported.suites.map { it.title })
        assertTrue(imported.errors.isEmpty())
        assertEquals(1.0, progress.last())
        val (login, wrongPassword) = imported.suites[0].testCases
        assertEquals("Log in with a valid account", login.title)
        assertEquals(
            listOf("Open the login page", "The login form is shown", "Enter a valid user and password, press Log in", "The dashboard opens"),
            login.steps.map { it.title })
        assertEquals(listOf(false, true, false, true), login.steps.map { (it as ConfirmationRequiredStep).isConfirmationRequired })
        assertEquals(setOf("DEMO-1"), login.issues)
        assertEquals(listOf("Passed", "Blocked", "Retest", "Failed"), imported.availableStatuses.availableStatuses.map { it.name })

        // A session over the three tests: passed with a screenshot, failed, and a status TestRail does not name.
        val journal = Journal()
        val screenshot = Files.write(dir.resolve("screen.png"), byteArrayOf(1, 2, 3))
        journal.writerFor(login).apply {
            attachFile(screenshot, null)
            write(TestExecutionStatusEntryData("works", imported.availableStatuses.defaultForPositiveOutcome))
        }
        journal.writerFor(wrongPassword).write(TestExecutionStatusEntryData("no message", imported.availableStatuses.defaultForNegativeOutcome))
        val search = imported.suites[1].testCases.single()
        journal.writerFor(search).write(TestExecutionStatusEntryData("unclear", PredefinedTestExecutionStatus.Inconclusive))
        val report = object : SessionReport {
            override val sessionName = "Release 1.0 session"
            override val externalServiceConnection = ConnectionSettings.ConnectionSettings(connection.serviceId, connection.url)
            override val journal: JournalView = journal
        }

        // Stored and read back as the program does, with its own statuses.
        val mapper = ObjectMapperFactory.newMapper(PredefinedTestExecutionStatusesProvider)
        val background = LifetimeDefinition()
        val folder = AsyncSessionReportWriter(mapper, SingleThreadBackgroundDispatcher(background, "writer"))
            .writeAsync(report, dir.resolve("session"), true).await()
        background.terminate()
        val stored = UnifiedSessionReportReader(FileSystemSessionReportReader(mapper), ZipSessionReportReader(mapper)).read(folder)

        val exportService = TestRailExportService(json, DefaultConnectionsService(DefaultSettingsService(json, preferences(dir))), PredefinedTestExecutionStatusesProvider, InputOutputDispatcher)
        val result = exportService.exportSessionReport(
            stored, TestRailExportSettings(connection as TestRailConnectionSettings), Lifetime.eternal, ProgressListener { _, _ -> })

        assertTrue(result.isOk, result.toString())
        val statusOf = server.results.associate { it.testId to it.statusId }
        fun testId(case: TestCase) = case.metadata.getValue(TestRailMetadata.TEST_ID).toLong()
        assertEquals(mapOf(testId(login) to 1L, testId(wrongPassword) to 5L, testId(search) to 4L), statusOf)
        assertEquals("works", server.results.first { it.testId == testId(login) }.comment)
        assertEquals(listOf("screen.png"), server.attachments.map { it.name })
        assertEquals(listOf<Byte>(1, 2, 3), server.attachments.single().bytes.toList())
    }

    @Test
    fun `saved connections are listed per service, replaced by id, and unknown ones are kept`(@TempDir dir: Path) {
        val preferences = preferences(dir)
        val connections = DefaultConnectionsService(DefaultSettingsService(json, preferences))
        connections.addConnection(connection("old-key"))
        connections.addConnection(connection("right-key"))
        assertEquals(listOf("right-key"), connections.getConnections(TESTRAIL_SERVICE_ID).map { (it as TestRailConnectionSettings).apiKey })
        assertTrue(connections.getConnections("Other").isEmpty())

        // A program that knows only another kind of connection lists none of TestRail's, but keeps them.
        val otherJson = KotlinxSerializationService().apply {
            defineSerializers { polymorphic(ConnectionSettings::class, OtherConnection::class, OtherConnection.serializer()) }
        }
        val other = DefaultConnectionsService(DefaultSettingsService(otherJson, preferences))
        assertTrue(other.getConnections(TESTRAIL_SERVICE_ID).isEmpty())
        other.addConnection(OtherConnection("http://other.example"))
        assertEquals(listOf("http://other.example"), other.getConnections("Other").map { it.url })
        assertEquals(listOf(server.url), connections.getConnections(TESTRAIL_SERVICE_ID).map { it.url })
    }

    @Serializable
    private data class OtherConnection(override val url: String) : ConnectionSettings {
        override val serviceId get() = "Other"
    }

    private fun preferences(dir: Path): FileSystemXmlPreferencesFactory {
        System.setProperty("user.home", dir.toString())
        return object : FileSystemXmlPreferencesFactory() {
            override val rootName = ".testrail-test"
        }
    }
}
