/*
 * Checks the issue screen against a YouTrackStandIn instance. The program's YouTrackClient is
 * configured by writing the registered YouTrack URL and token options into settings. An
 * EditIssueViewModel is then built for the failed tests of a ReportFixture report. The test waits
 * for projects to load, checks the prefilled summary and attachments, types a project name into
 * the combo box editor and creates the issue. Navigation is recorded, so the result screen that
 * createIssue opens is read back and rendered. Finally, the issue and attachments stored by the
 * server are compared with what the form held.
 */
package com.jetbrains.test.assist.desktop.views.youtrack

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.model.resourceAccess.DefaultFileExtractionService
import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.DefaultOptionsSection
import com.jetbrains.settings.StaticOptionsRegistry
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import com.jetbrains.test.assist.desktop.YouTrackSettingsProviderImpl
import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import com.jetbrains.test.assist.desktop.sessions.reports.ReportFixture
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.RecordingNavigation
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.EditIssueViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.YouTrackAttachmentModel
import com.jetbrains.test.assist.desktop.withUserHome
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.youtrack.client.dto.Issue
import javafx.scene.control.Hyperlink
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import javafx.scene.Scene
import javafx.scene.control.ComboBox
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.youtrack.YouTrackStandIn
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import com.jetbrains.test.assist.desktop.views.ScreenFixture.await
import com.jetbrains.test.assist.desktop.views.ScreenFixture.awaitFx
import com.jetbrains.test.assist.desktop.views.ScreenFixture.configuration
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx

class EditIssueViewUiTest {
    @Test
    fun `the issue screen lists the projects, completes a typed project name and creates the issue with its attachments`(@TempDir dir: Path) {
        assumeTrue(System.getenv("DISPLAY") != null, "needs a display")
        val report = ReportFixture.writeReport(dir)
        withUserHome(dir) { // the settings' home
            // Closed by use when the block ends or throws.
            YouTrackStandIn(token = "secret").use { youTrack ->
                youTrack.start()
                // The program's client, over the URL and token typed into Settings › Servers › YouTrack.
                val settings = DefaultSettingsService(KotlinxSerializationService(), TestAssistFileSystemXmlPreferencesFactory())
                // The client is built over the same settings service that the loop below fills in.
                val client = YouTrackClient(YouTrackSettingsProviderImpl(settings, StaticOptionsRegistry))
                for ((title, value) in listOf("Url" to youTrack.url, "Token" to "secret")) {
                    // Each option is found by its YouTrack group and title in the Servers section;
                    // single fails if none or several match.
                    val field = StaticOptionsRegistry.registeredOptions.getValue(DefaultOptionsSection.Servers).single { it.group == "YouTrack" && it.title == title }
                    settings.setOptionValue((field as StringOptionFieldDescriptor).settingsKey, value)
                }
                // Declared lateinit because the factory lambda refers to navigation while
                // navigation itself needs the container. The lambda only reads it when invoked,
                // which happens after the assignment.
                lateinit var navigation: RecordingNavigation
                val screens = object : ApplicationContainer {
                    override val kodein = Kodein {
                        // Lets navigation build the result view model from a lifetime, report,
                        // issue and attachment list, with the test's client and configuration
                        // filled in.
                        bind<CreateIssueResultViewModel>() with factory { lifetime: Lifetime, report: PersistentSessionReport, issue: Issue, attachments: List<YouTrackAttachmentModel> ->
                            CreateIssueResultViewModel(lifetime, configuration, navigation, client, report, issue, attachments)
                        }
                    }
                }
                navigation = RecordingNavigation(screens)
                // Keeps the test-case groups whose status equals the default negative outcome;
                // these are the failed tests the issue is created for.
                val failed = SessionReportJournalViewModelBuilder().groupByTests2(report.journal).filterIsInstance<TestCaseReportViewModel>()
                    .filter { it.status == PredefinedTestExecutionStatusesProvider.defaultForNegativeOutcome }.toSet()
                val viewModel = fx {
                    EditIssueViewModel(Lifetime.eternal, configuration, navigation, report, failed, PredefinedTestExecutionStatusesProvider, client,
                        DefaultFileExtractionService(DefaultTemporaryFileNameProvider()))
                }
                val view = fx { EditIssueView(viewModel).also { Scene(it.root) } }
                // Projects load asynchronously, so the wait returns them once the list is
                // non-empty.
                awaitFx("the projects") { viewModel.projects.takeIf { it.isNotEmpty() } }
                // The summary is prefilled from the failed test, shaped like "Login (…) failed".
                assertTrue(fx { viewModel.summaryTextProperty.get() }.let { it.startsWith("Login (") && it.endsWith(") failed") })
                assertEquals(listOf("console.log", "screen.png"), fx { viewModel.attachments.map { it.name } })
                // Setting the editor's text instead of the selection tests completion: the typed
                // "SBX - Sandbox" must select the project whose short name is SBX.
                fx { (view.root.lookup("#projects") as ComboBox<*>).editor.text = "SBX - Sandbox" }
                assertEquals("SBX", fx { viewModel.selectedProject.get()?.shortName })

                fx { viewModel.createIssue() }
                // Read right after createIssue without waiting, so the navigation must already be
                // recorded when fx returns.
                val result = navigation.screens.single() as CreateIssueResultViewModel
                val issue = youTrack.issues.single()
                // The link is built from the server URL and the key SBX-1, the first issue in
                // project SBX.
                assertEquals("${youTrack.url}/issue/SBX-1", fx { (CreateIssueResultView(result).root.lookup("#linkToIssue") as Hyperlink).text })
                // The server stores the same summary and description that the form held.
                assertEquals(viewModel.summaryTextProperty.get(), issue.summary)
                assertEquals(viewModel.descriptionTextProperty.get(), issue.description)
                // Attachments can arrive after the issue itself, so this waits until at least two
                // are stored.
                await("both attachments") { youTrack.attachments("SBX-1").takeIf { it.size >= 2 } }
                // Sorted by name so upload order does not matter, with each file's bytes compared
                // as a string.
                assertEquals(listOf("console.log" to "error at line 1", "screen.png" to "\u0001\u0002\u0003\u0004"),
                    youTrack.attachments("SBX-1").map { it.name to String(it.bytes) }.sortedBy { it.first })
            }
        }
    }
}
