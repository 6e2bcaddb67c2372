/*
 * Holds the screen state for one persisted session report. On construction it puts the journal's
 * attachments into a reactive list and turns the supplied export services into view models. It
 * binds the report to the Allure, Vault and TestRail services and groups the journal into test
 * case view models. Successful Vault exports are recorded as published recent items. The actions
 * then navigate away (close, or pick tests for a YouTrack issue) or write the report to an archive
 * off the main thread, updating recents only after the write succeeds.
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
import com.jetbrains.reactive.mutableList
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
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
import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import java.nio.file.Path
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
    private val recentItemsPublicationsService: RecentItemsPublicationsService,

    ) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * Shares the report, file extraction service and IO dispatcher with every attachment view
     * model it creates; the init block relies on it returning null for journal entries that are
     * not attachments.
     */
    private val attachmentViewModelFactory =
        AttachmentViewModelFactory(sessionReport, fileExtractionService, ioDispatcher)

    val sessionName = sessionReport.sessionName

    /**
     * With navigation history the action goes back; otherwise it navigates to a fresh main scene,
     * whose view model is scoped to the lifetime that navigation supplies.
     */
    val closeReportAction = action("Close") {
        if (navigationController.canNavigateBack.value) {
            navigationController.navigateBack()
        } else {
            navigationController.navigateTo(true) { viewModelLifetime ->
                viewModel<MainSceneViewModel>(viewModelLifetime)
            }
        }
    }

    /**
     * Assigned at the end of init; only grouping results that are TestCaseReportViewModel
     * instances are kept, so any other kind the builder returns is dropped.
     */
    val tests: ObservableList<TestCaseReportViewModel>

    /**
     * Starts empty; nothing in this class adds to it.
     */
    val selectedEntries = FXCollections.observableArrayList<JournalEntryViewModel>()

    val attachments = mutableList<IAttachmentViewModel>()

    /**
     * Holds only the services whose toViewModel conversion returned non-null.
     */
    private val exportServices = mutableList<ExportServiceViewModel<*, *>>()

    val allureExportService: AllureExportServiceViewModel?
    val vaultExportService: VaultExportServiceViewModel?
    val testRailExportService: TestRailExportServiceViewModel?

    init {
        // The handler gets each journal entry as the third argument and adds a view model only for
        // attachments, so attachments keeps the journal's order minus non-attachment entries.
        sessionReport.journal.entries.view(lifetime) { _, _, journalEntry ->
            attachmentViewModelFactory.createIfAttachment(journalEntry)
                ?.let(attachments::add)
        }

        exportingServicesProvider.services
            .mapNotNull { it.toViewModel(lifetime, appContainer, mainThreadDispatcher, ioDispatcher) }
            .forEach(exportServices::add)

        // Only the first service of each type is used; if its sessionReportToExport is null, the
        // report is not bound and the service is still exposed.
        allureExportService = exportServices.filterIsInstance<AllureExportServiceViewModel>().firstOrNull()
            ?.also { it.sessionReportToExport?.set(sessionReport) }

        // Each export result is checked under this view model's lifetime, and results that are not
        // ok are ignored.
        vaultExportService = exportServices.filterIsInstance<VaultExportServiceViewModel>().firstOrNull()
            ?.also { it.sessionReportToExport?.set(sessionReport) }?.also { item ->
                item.exportResult.view(lifetime) { _, res ->
                    if (res.isOk) {

                        // Registers the report by name, source and completion state, and uses the
                        // returned recent item as the base for the publication record.
                        val recentSessionReportItem = this.recentItemsService.recentSessionReport(
                            sessionReport.sessionName,
                            sessionReport.source,
                            sessionReport.isCompleted
                        )

                        // The publication is stamped with the current wall-clock time in
                        // milliseconds and stores the export target's id and name along with the
                        // result value.
                        this.recentItemsPublicationsService.recentPublishedSessionReport(
                            recentSessionReportItem,
                            System.currentTimeMillis(),
                            item.item.id,
                            item.item.name,
                            res.resultValue
                        )
                    }
                }
            }

        testRailExportService = exportServices.filterIsInstance<TestRailExportServiceViewModel>().firstOrNull()
            ?.also { it.sessionReportToExport?.set(sessionReport) }

        // Runs after the export services are set up, but depends only on the journal.
        tests = viewModelBuilder
            .groupByTests2(sessionReport.journal)
            .filterIsInstance<TestCaseReportViewModel>()
            .toJavaFxList()
    }

    /**
     * Opens the choice of tests for a new YouTrack issue. Without a YouTrack URL in the settings,
     * the navigation fails with a message asking to set it.
     */
    fun exportToYouTrack() {
        // The factory runs when navigation happens, so the YouTrack URL is read at click time, not
        // when this view model is built.
        navigationController.navigateTo { viewModelLifetime ->
            val settingsProvider: YouTrackSettingsProvider by kodein.instance()
            return@navigateTo if (settingsProvider.url.isNotEmpty()) {
                // The test selection view model is resolved from Kodein with three arguments: the
                // navigation lifetime, this report and the grouped tests list.
                val selectTestsViewModel: SelectTestsViewModel by kodein.instance(arg = M(viewModelLifetime, sessionReport, tests))
                selectTestsViewModel
            } else
                error("Please set YouTrack connection parameters in Settings")
        }
    }

    /**
     * Writing the archive runs on the background dispatcher, and the follow-up is queued to the
     * main thread. If the write throws, the follow-up never runs, so recents change only after a
     * successful save, and [showAlert] is given the failure on the main thread.
     */
    fun saveAsCompressedReportAsync(target: Path, showAlert: (alertText: String) -> Unit) {
        // The write targets the given path whether or not the report was already compressed.
        backgroundDispatcher.runAsync_Obsolete {
            sessionReportWriter.write(sessionReport, target)
        }.thenApplyAsync({
            // on ui thread
            recentItemsService.recentSessionReport(sessionReport.sessionName, target, sessionReport.isCompleted)
            // For a report that was not compressed, its original source is removed from recents,
            // leaving the archive entry just registered as the one that refers to it.
            if (!sessionReport.isCompressed) {
                recentItemsService.removeLocalRecent(sessionReport.source)
            }
        }, {
            // This executor queues each follow-up step on the main thread instead of running it on
            // the thread that finished the write.
            mainThreadDispatcher.queue {
                it.run()
            }
        }).exceptionally { error ->
            mainThreadDispatcher.queue { showAlert("The report cannot be saved: ${error.cause ?: error}") }
            // Returning null completes the chain normally after the alert is queued. The message
            // uses the failure's cause when there is one, because a failure reaching exceptionally
            // through earlier stages is usually a wrapper.
            null
        }
    }
}
