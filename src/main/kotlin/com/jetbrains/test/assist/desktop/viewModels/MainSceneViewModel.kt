/*
 * Serves as the view model for the main scene: it lists recently opened bundles and session
 * reports and opens a bundle, a session report or the primary bundle in a new scene. Recent items
 * are read from RecentItemsService into one JavaFX list that is filled at construction and
 * refilled by reload. The explore methods check the path, load it and report any IOException
 * through the caller's showAlert callback. They then navigate to an explorer or report view model
 * and record the item in RecentItemsService.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.BundleLoader
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.PublishableRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.recentBundle
import com.jetbrains.assist.model.persistence.recents.recentSessionReport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.bundleExplorerViewModel
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.filtering.BundleItemsFilter
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import javafx.collections.ObservableList
import org.apache.log4j.Logger

/**
 * Takes its persistence services as constructor arguments and passes lifetime, configuration and
 * navigation controller to the ViewModel base.
 */
class MainSceneViewModel (
    lifetime: Lifetime,
    private val primaryFileProvider: PrimaryFileProvider,
    private val recentItemsService: RecentItemsService,
    private val recentItemsPublicationsService: RecentItemsPublicationsService,
    private val unifiedSessionReportReader: UnifiedSessionReportReader,
    internal val elementIconService: TestElementIconService,
    private val bundleItemsFilter: BundleItemsFilter,
    configuration: ApplicationConfiguration,
    viewModelNavigationController: ViewModelNavigationController
): ViewModel(lifetime, configuration, viewModelNavigationController) {
    /**
     * Built once at construction. reload refills this same list object with setAll, so anything
     * bound to it keeps its reference.
     */
    val recentItems = readRecentItems().toJavaFxList()

    /**
     * Read once at construction, so a later change in the provider does not show here.
     */
    val hasPrimaryBundleProvided = primaryFileProvider.hasPrimaryFile

    private fun reload() {
        recentItems.setAll(readRecentItems())
    }

    val openSettingsAction : ActionViewModel = Actions.untitled {
        navigationController.navigateTo(false, false) { lt ->
            viewModel<SettingsViewModel>(lt)
        }
    }

    val connectToServerAction : ActionViewModel = action("Connect to Server...") {
        navigationController.navigateTo(false, false) { lt ->
            viewModel<ListConnectionsViewModel>(lt)
        }
    }

    /**
     * Descriptors that are neither bundle nor session report descriptors are skipped. Session
     * reports also get their publication state from recentItemsPublicationsService. The result is
     * ordered newest first: access times 10, 30, 20 come out as 30, 20, 10.
     */
    private fun readRecentItems(): ArrayList<RecentItemViewModel<*>> {
        val items = ArrayList<RecentItemViewModel<*>>()
        for (it in recentItemsService.getItems()) {
            if (it is BundleRecentItemDescriptor) {
                items.add(BundleRecentItemViewModel(it))
            }
            else if (it is SessionReportRecentItemDescriptor) {
                items.add(SessionReportRecentItemViewModel(it, recentItemsPublicationsService.get(it)))
            }
        }

        // An empty or one-element list is already in order, so the sort is skipped.
        if (items.size > 1) {
            items.sortByDescending {
                it.lastAccessedTime
            }
        }

        return items
    }

    fun explorePrimaryBundle() {
        // Kotlin's assert only checks when JVM assertions are enabled. Without them, a missing
        // primary bundle falls through to the null check below and the method returns silently.
        assert(hasPrimaryBundleProvided) { "Failed to explore primary bundle. Primary bundle is not provided." }

        val loadedBundle = primaryFileProvider.primaryBundle ?: return

        // A test case is kept only if both its suite and the case itself pass bundleItemsFilter.
        // For example, two suites where only one passes and holds three cases of which one passes
        // give exactly one test.
        val filteredTests = loadedBundle
            .suites
            .filter { suite -> bundleItemsFilter.filter(suite) }
            .flatMap { suite ->
                suite
                    .testCases
                    .filter { testCase -> bundleItemsFilter.filter(testCase) }
            }
            .toList()

        // Exactly one surviving test starts a guided session on it directly. Zero or several tests
        // open the bundle explorer instead.
        if (filteredTests.size == 1) {
            val testToRun = filteredTests[0]
            startGuidedSession(
                navigationController,
                arrayListOf(TestCaseViewModel(testToRun, elementIconService)),
                loadedBundle,
                "Diagnostic: ${testToRun.title}"
            )
        }
        else {
            navigationController.navigateTo {
                // The filter passed here comes from instance<BundleItemsFilter>() rather than the
                // constructor's bundleItemsFilter.
                bundleExplorerViewModel(
                    it,
                    BundleViewModel(
                        loadedBundle,
                        instance<BundleItemsFilter>(),
                        elementIconService
                    )
                )
            }
        }
    }

    fun exploreBundle(bundleRecentItemViewModel: BundleRecentItemViewModel, showAlert: (String) -> Unit) {
        exploreBundle(bundleRecentItemViewModel.absolutePath, showAlert)
    }

    /**
     * A missing path and a path that exists but is not a regular file produce different alert
     * texts. Either way nothing is loaded or recorded.
     */
    fun exploreBundle(absolutePath: Path, showAlert: (String) -> Unit) {
        if (!Files.isRegularFile(absolutePath)) {
            showAlert(
                if (!Files.exists(absolutePath)) {
                    "The specified path cannot be found: $absolutePath"
                }
                else {
                    "The specified path is not a regular file: $absolutePath"
                }
            )

            return
        }

        val loadedBundle: Bundle
        try {
            // toRealPath can itself throw IOException, for example if the file vanished after the
            // check. That case is reported through the same alert path as a load failure.
            loadedBundle = BundleLoader().load(absolutePath.toRealPath())
        }
        catch (ioe: IOException) {
            showAlert(ioe.toString())
            return
        }

        navigationController.navigateTo {
            bundleExplorerViewModel(
                it,
                BundleViewModel(
                    loadedBundle,
                    instance<BundleItemsFilter>(),
                    elementIconService
                )
            )
        }

        // The item is recorded under the path as given, not the real path, and only after
        // navigation was requested. recentItems is not refreshed here.
        recentItemsService.recentBundle(loadedBundle.name, absolutePath)
    }

    fun exploreSession(selectedItem: SessionReportRecentItemViewModel, showAlert: (String) -> Unit) {
        exploreSession(selectedItem.absolutePath, showAlert)
    }

    /**
     * Unlike bundles, session reports may be a single file or a directory, and
     * unifiedSessionReportReader handles both.
     */
    fun exploreSession(absolutePath: Path, showAlert: (String) -> Unit) {
        if (!Files.isRegularFile(absolutePath) && !Files.isDirectory(absolutePath)) {
            showAlert(
                if (!Files.exists(absolutePath)) {
                    "The specified path cannot be found: $absolutePath"
                }
                else {
                    "The specified path is neither a regular file nor a directory: $absolutePath"
                }
            )

            return
        }

        val sessionReport: PersistentSessionReport

        try {
            sessionReport = unifiedSessionReportReader.read(absolutePath.toRealPath())
        }
        catch (ioe: IOException) {
            showAlert(ioe.toString())
            return
        }

        // The item is recorded together with the report's completion flag and before navigating,
        // the reverse of the order in exploreBundle.
        recentItemsService.recentSessionReport(
            sessionReport.sessionName,
            absolutePath,
            sessionReport.isCompleted
        )

        navigationController.navigateTo { sessionReportViewModel(it, sessionReport) }
    }

    fun exploreRemote(selectedItem: RemoteRecentItemViewModel, showAlert: (String) -> Unit) {
        // Only writes a debug log entry; no navigation happens.
        Logger.getLogger(this.javaClass).debug("Exploring [${selectedItem.name}](${selectedItem.uniqueId})...")
    }

    fun removeRecentItem(item: RecentItemViewModel<*>) {
        // Removal is by uniqueId. reload then re-reads every item so the displayed list matches
        // the service.
        recentItemsService.remove(item.uniqueId)
        reload()
    }
}
