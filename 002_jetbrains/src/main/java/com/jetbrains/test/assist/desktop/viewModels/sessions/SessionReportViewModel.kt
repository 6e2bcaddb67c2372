/*
 * Backs the screen for one saved session report. It exposes the report's name, its test-case view
 * models, its attachments and its export services, plus actions to close the screen, save the
 * report as an archive, and open YouTrack test selection. The init block builds the export service
 * view models from the provider and hands each one the report. It also subscribes to vault export
 * results so that successful publications are recorded in recent items. Saving writes the archive
 * on a background dispatcher, then updates recent items on the main thread, and reports any
 * failure through the caller's alert callback.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.recentPublishedSessionReport
import com.jetbrains.assist.model.persistence.recents.recentSessionReport
import com.jetbrains.assist.model.persistence.recents.removeLocalRecent
import com.jetbrains.integrations.core.exports.isOk
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.reactive.mutableList
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.AttachmentViewModelFactory
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.JournalEntryViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.AllureExportServiceViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.ExportServiceViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.TestRailExportServiceViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.VaultExportServiceViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.toViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.SelectTestsViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import java.nio.file.Path
import java.util.concurrent.Executor
import java.util.function.Function

import javafx.collections.FXCollections
import javafx.collections.ObservableList

import org.kodein.di.generic.M
import org.kodein.di.generic.instance

class SessionReportViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    private val appContainer: ApplicationContainer,
    navigationController: ViewModelNavigationController,
    viewModelBuilder: SessionReportJournalViewModelBuilder,
    private val ioDispatcher: InputOutputDispatcher,
    private val backgroundDispatcher: BackgroundThreadDispatcher,
    private val mainThreadDispatcher: MainThreadDispatcher,
    internal val availableTestExecutionStatusesProvider: AvailableTestExecutionStatusesProvider,
    exportingServicesProvider: SessionReportExportingServicesProvider,
    private val sessionReport: PersistentSessionReport,
    private val sessionReportWriter: ZipSessionReportWriter,
    fileExtractionService: FileExtractionService,
    private val recentItemsService: RecentItemsService,
    private val recentItemsPublicationsService: RecentItemsPublicationsService
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * A single factory shares the report, the file extraction service and the IO dispatcher, and
     * is asked about every journal entry below.
     */
    private val attachmentViewModelFactory = AttachmentViewModelFactory(sessionReport, fileExtractionService, ioDispatcher)

    val sessionName = sessionReport.sessionName

    /**
     * Replaces this screen with the main scene, which is built with the lifetime that the
     * navigation controller supplies.
     */
    val closeReportAction = action("Close") {
        navigationController.navigateTo { viewModelLifetime ->
            viewModel<MainSceneViewModel>(viewModelLifetime)
        }
    }

    /**
     * Assigned once, at the end of init, after the export services are set up.
     */
    val tests: ObservableList<TestCaseReportViewModel>
    val selectedEntries = FXCollections.observableArrayList<JournalEntryViewModel>()

    /**
     * The callback receives each journal entry seen while the lifetime lasts. Entries for which
     * the factory returns null are skipped, so this list holds only attachment view models, in the
     * order their entries arrive.
     */
    val attachments = mutableList<IAttachmentViewModel>().apply {
        sessionReport.journal.entries.view(lifetime) { _, _, journalEntry ->
            attachmentViewModelFactory.createIfAttachment(journalEntry)?.let { add(it) }
        }
    }

    /**
     * Holds only the services that toViewModel could turn into view models. The three typed fields
     * below each pick from this list.
     */
    private val exportServices = mutableList<ExportServiceViewModel<*, *>>()

    val allureExportService: AllureExportServiceViewModel?

    val vaultExportService: VaultExportServiceViewModel?

    val testRailExportService: TestRailExportServiceViewModel?

    init {
        // Services for which toViewModel returns null are dropped here, so no field below can
        // refer to them.
        for (service in exportingServicesProvider.services) {
            toViewModel(service, lifetime, appContainer, mainThreadDispatcher, ioDispatcher)?.let {
                exportServices.add(it)
            }
        }

        // Takes the first Allure view model in provider order, or null if there is none. If the
        // provider yields two Allure services, only the first receives the report.
        allureExportService = exportServices.mapNotNull { it as? AllureExportServiceViewModel }.firstOrNull()
        allureExportService?.sessionReportToExport?.set(sessionReport)

        vaultExportService =
            exportServices.mapNotNull { it as? VaultExportServiceViewModel }.firstOrNull()
        vaultExportService?.sessionReportToExport?.set(sessionReport)
        // Successful vault exports are remembered as published recent items
        vaultExportService?.exportResult?.view(lifetime) { _, exportResult ->
            if (exportResult.isOk()) {
                // First records the report under its original source. The entry this returns is
                // then passed on, so the published record links to it, together with the current
                // time, the vault item's id and name, and the export result value.
                recentSessionReport(
                    recentItemsService, sessionReport.sessionName, sessionReport.source, sessionReport.isCompleted
                ).also {
                    recentPublishedSessionReport(
                        recentItemsPublicationsService,
                        it,
                        System.currentTimeMillis(),
                        vaultExportService.item.id,
                        vaultExportService.item.name,
                        exportResult.resultValue
                    )
                }
            }
        }

        testRailExportService =
            exportServices.mapNotNull { it as? TestRailExportServiceViewModel }.firstOrNull()
        testRailExportService?.sessionReportToExport?.set(sessionReport)

        // Of the grouped view models, only TestCaseReportViewModel instances are kept; every other
        // kind is discarded.
        tests = viewModelBuilder.groupByTests2(sessionReport.journal)
            .filterIsInstance<TestCaseReportViewModel>()
            .toJavaFxList()
    }

    fun saveAsCompressedReportAsync(target: Path, showAlert: (alertText: String) -> Unit) {
        // The write runs off the main thread. If write throws, the future completes exceptionally
        // and the follow-up step below is skipped.
        val writingReportFuture = backgroundDispatcher.runAsync_Obsolete {
            sessionReportWriter.write(sessionReport, target)
        }

        // The follow-up step runs only after the archive is written, and only if writing
        // succeeded. It is queued onto the main thread, so the recent items are updated there
        // rather than on the background writer thread. A failure is given to showAlert there.
        writingReportFuture.thenApplyAsync(Function {
            // The recent entry made here points at the archive target path, not at the report's
            // original source.
            recentSessionReport(recentItemsService, sessionReport.sessionName, target, sessionReport.isCompleted)

            // For a report that is not yet compressed, removeLocalRecent is called with its
            // source. An already compressed report skips this step.
            if (!sessionReport.isCompressed) {
                removeLocalRecent(recentItemsService, sessionReport.source)
            }

            return@Function
        }, Executor {
            // Every task given to this executor is wrapped in mainThreadDispatcher.queue, which is
            // why the Function above runs on the main thread.
            mainThreadDispatcher.queue { it.run() }
        }).exceptionally { error ->
            mainThreadDispatcher.queue { showAlert("The report cannot be saved: ${error.cause ?: error}") }
            // Returning null lets the returned future complete normally. The alert shows
            // error.cause when one exists, so the underlying write error is shown rather than its
            // wrapper.
            null
        }
    }

    fun exportToYouTrack() {
        // The factory runs on each navigation, so the YouTrack settings are read fresh every time.
        navigationController.navigateTo {
            val settingsProvider: YouTrackSettingsProvider by kodein.instance()
            // When the URL is empty, error() throws an IllegalStateException with this message
            // from inside the navigateTo factory, and no view model is returned.
            return@navigateTo if (settingsProvider.url.isNotEmpty()) {
                // Resolved from Kodein with a multi-argument holding this view model's lifetime,
                // the report and the tests list.
                val selectTestsViewModel: SelectTestsViewModel by kodein.instance(
                    arg = M(
                        lifetime,
                        sessionReport,
                        tests
                    )
                )
                selectTestsViewModel
            } else
                error("Please set YouTrack connection parameters in Settings")
        }
    }
}
