/*
 * Builds a SessionReportViewModel over a report written by ReportFixture, wired to real settings,
 * recent items and two export services, and places its view in a scene. It then checks three flows
 * in order. The tests tree lists the report's tests. Filling in the Vault form and pressing send
 * uploads the zipped report to a VaultStandIn instance, whose recorded uploads are inspected.
 * Saving the report compressed adds it to the recent items, while a target that cannot be written
 * is passed to the alert callback instead. View-model and node access goes through fx, and
 * asynchronous results are polled with await or awaitFx.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.BasicRecentItemsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.connections.DefaultConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.test.assist.desktop.sessions.reports.ReportFixture
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.DefaultVaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.RecordingNavigation
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.withUserHome
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import javafx.scene.Scene
import javafx.scene.control.Button
import javafx.scene.control.TreeView
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import standin.vault.VaultStandIn
import java.nio.file.Path
import java.util.zip.ZipFile
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import com.jetbrains.test.assist.desktop.views.ScreenFixture.await
import com.jetbrains.test.assist.desktop.views.ScreenFixture.awaitFx
import com.jetbrains.test.assist.desktop.views.ScreenFixture.configuration
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx

class SessionReportViewUiTest {
    private val navigation = RecordingNavigation()

    @Test
    fun `the report screen shows the report, uploads it to Vault and saves it`(@TempDir dir: Path) {
        assumeTrue(System.getenv("DISPLAY") != null, "needs a display")
        withUserHome(dir) {
            val report = ReportFixture.writeReport(dir)
            val json = KotlinxSerializationService()
            val settings = DefaultSettingsService(json, TestAssistFileSystemXmlPreferencesFactory())
            val recents = BasicRecentItemsService(settings)
            // Started before its upload URL is read, so the URL written into the settings on the
            // next line is live.
            val vault = VaultStandIn(dir = dir.resolve("vault")).apply { start() }
            // Points the default Vault connection URL at the running instance's upload URL.
            settings.setOptionValue(SettingKey("", "defaultVaultConnectionSettingsUrl", String::class), vault.uploadUrl)
            // The container binds only VaultConnectionSettingsProvider, as a singleton over the
            // same settings service.
            val container = object : ApplicationContainer {
                override val kodein = Kodein {
                    bind<VaultConnectionSettingsProvider>() with singleton { DefaultVaultConnectionSettingsProvider(settings, DefaultConnectionsService(settings)) }
                }
            }
            // Two export services are supplied, Allure and Vault. Only the Vault one is exercised,
            // through viewModel.vaultExportService.
            val services = object : SessionReportExportingServicesProvider {
                override val services = listOf(
                    AllureExportingService(PredefinedTestExecutionStatusesProvider, InputOutputDispatcher),
                    VaultExportService(ReportFixture.background, json, ZipSessionReportWriter(ReportFixture.mapper), DefaultPersistentFileNameProvider(".tide"), InputOutputDispatcher))
            }
            val viewModel = fx {
                SessionReportViewModel(Lifetime.eternal, configuration, container, navigation, SessionReportJournalViewModelBuilder(),
                    InputOutputDispatcher, ReportFixture.background, JavaFXMainThreadDispatcher, PredefinedTestExecutionStatusesProvider,
                    services, report, ZipSessionReportWriter(ReportFixture.mapper), DefaultFileExtractionService(DefaultPersistentFileNameProvider(".tide")),
                    recents, RecentItemsPublicationsService(settings))
            }
            // The root is put in a Scene but never shown on a stage.
            val view = fx { SessionReportView(viewModel).also { Scene(it.root) } }
            val tree = fx { view.root.lookup("#testsAndStepsTreeView") as TreeView<*> }
            // Each item's text is cut at " (" so that trailing details do not matter; for example,
            // "Login (x)" becomes "Login".
            assertEquals(listOf("Login", "Logout"), fx { tree.root.children.map { it.value.toString().substringBefore(" (") } })

            // The !! fails the test if the view model exposes no Vault export.
            val vaultViewModel = viewModel.vaultExportService!!
            fx {
                with(vaultViewModel) { userName.set("Jane"); userEmail.set("jane@example.com"); comments.set("login is broken") }
                (view.root.lookup("#sendReportActionButton") as Button).fire()
            }
            // Waits for both the server to hold an upload and the view model to report itself
            // finished, so exportResult is set before it is read below.
            await("the upload") { true.takeIf { vault.uploads.isNotEmpty() && fx { vaultViewModel.isFinished.get() } } }
            val upload = vault.uploads.single()
            assertEquals(listOf("Jane", "jane@example.com", "login is broken"), listOf(upload.name, upload.email, upload.comment))
            // The export result shown to the user is the URL that the server returned for this
            // upload.
            assertEquals(upload.url, fx { vaultViewModel.exportResult.valueOrNull?.resultValue })
            // What arrives is the report, zipped with its attachments.
            val names = ZipFile(upload.path.toFile()).use { zip -> zip.entries().toList().map { it.name } }
            // The uploaded archive must contain metadata.json and at least one entry ending in
            // console.log.
            assertTrue("metadata.json" in names && names.any { it.endsWith("console.log") }, names.toString())

            val saved = dir.resolve("Saved.report")
            val alerts = mutableListOf<String>()
            // Failures are handed to the callback, which collects them in alerts.
            viewModel.saveAsCompressedReportAsync(saved) { alerts += it }
            // Recent items are identified by the absolute, normalized path string, so the check
            // must build the id the same way.
            val savedId = saved.toAbsolutePath().normalize().toString()
            awaitFx("the saved report among the recent items") { true.takeIf { recents.getItems().any { it.id == savedId } } }
            assertTrue(saved.toFile().isFile)
            // The recent entry is named Nightly, not after the file it was saved to.
            assertEquals(listOf("Nightly"), fx { recents.getItems().filter { it.id == savedId }.map { it.name } })
            // A target that cannot be written is reported, not taken as saved.
            viewModel.saveAsCompressedReportAsync(saved.resolve("Inside.report")) { alerts += it }
            // singleOrNull stays null while there are zero or several alerts, so the wait ends
            // only when exactly one failure has been reported.
            val alert = awaitFx("the failure to be reported") { alerts.singleOrNull() }
            // The message must carry the fixed prefix and name the file that blocks the path.
            assertTrue(alert.startsWith("The report cannot be saved: ") && "Saved.report" in alert, alert)

            vault.stop()
        }
    }
}
