/*
 * Drives the main scene: it builds the recent items list and opens the primary bundle, bundle
 * files and session reports by loading them and navigating to an explorer view model. Each explore
 * method checks its path first and reports problems through the caller's showAlert callback,
 * returning early instead of throwing. A loaded item is then passed to recentBundle or
 * recentSessionReport along with recentItemsService. The recent list is filled at construction and
 * refilled only by reload.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.BundleLoader
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.recentBundle
import com.jetbrains.assist.model.persistence.recents.recentSessionReport
import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.test.assist.desktop.bundleExplorerViewModel
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession
import com.jetbrains.test.assist.desktop.viewModels.settings.SettingsViewModel
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.filtering.BundleItemsFilter
import javafx.collections.ObservableList
import org.apache.log4j.Logger
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

class MainSceneViewModel(
  lifetime: Lifetime,
  private val primaryFileProvider: PrimaryFileProvider,
  private val recentItemsService: RecentItemsService,
  private val recentItemsPublicationsService: RecentItemsPublicationsService,
  private val unifiedSessionReportReader: UnifiedSessionReportReader,
  private val elementIconService: TestElementIconService,
  private val bundleItemsFilter: BundleItemsFilter,

  configuration: ApplicationConfiguration,
  viewModelNavigationController: ViewModelNavigationController,
) : ViewModel(lifetime, configuration, viewModelNavigationController)
{
  /**
   * Filled once from readRecentItems, so items recorded by the explore methods show up only after
   * reload runs.
   */
  val recentItems: ObservableList<RecentItemViewModel<*>>
    = toJavaFxList(readRecentItems())

  /**
   * Read once at construction; explorePrimaryBundle asserts on this stored value.
   */
  val hasPrimaryBundleProvided: Boolean
    = primaryFileProvider.hasPrimaryFile

  /**
   * Builds the settings view model with the lifetime that the navigation controller supplies.
   */
  val openSettingsAction: ActionViewModel = Actions.untitled navigateTo@ {
    navigationController.navigateTo(false, false) { lt ->
      viewModel<SettingsViewModel>(lt)
    }
  }

  val connectToServerAction: ActionViewModel = action("Connect to Server...") navigateTo@ {
    navigationController.navigateTo(false, false) { lt ->
      viewModel<ListConnectionsViewModel>(lt)
    }
  }

  /**
   * setAll replaces the contents in place, so observers of the same ObservableList stay attached.
   */
  private fun reload() {
    recentItems.setAll(readRecentItems())
  }

  /**
   * Descriptors of any other kind are skipped. The result is sorted newest first, so items opened
   * at times 10 and 30 come out as 30, then 10.
   */
  private fun readRecentItems(): ArrayList<RecentItemViewModel<*>> {
    val list = ArrayList<RecentItemViewModel<*>>()
    for (it in recentItemsService.items) {
      if (it is BundleRecentItemDescriptor) {
        list += BundleRecentItemViewModel(it)
      }
      else if (it is SessionReportRecentItemDescriptor) {
        // Each session report is paired with whatever the publications service holds for its
        // descriptor.
        list += SessionReportRecentItemViewModel(it, recentItemsPublicationsService[it])
      }
    }

    list.sortByDescending { it.lastOpenedAt }

    return list
  }

  fun explorePrimaryBundle() {
    // A JVM assert only runs with assertions enabled; otherwise a null primary bundle just makes
    // the method do nothing.
    assert(hasPrimaryBundleProvided) { "Failed to explore primary bundle. Primary bundle is not provided." }
    val primaryBundle = primaryFileProvider.primaryBundle
    if (primaryBundle != null) {
      val loadedBundle = primaryBundle

      // A test case counts only when both its suite and the case itself pass the filter, so a
      // rejected suite hides all its cases.
      val filteredTests = loadedBundle.suites
        .filter { bundleItemsFilter.filter(it) }
        .flatMap { suite -> suite.testCases.filter { bundleItemsFilter.filter(it) } }
        .toList()

      // A single matching test is run directly instead of opening the bundle explorer
      if (filteredTests.size == 1) {
        val testToRun = filteredTests[0]
        startGuidedSession(navigationController,
                           arrayListOf(TestCaseViewModel(testToRun, elementIconService)),
                           loadedBundle,
                           "Diagnostic: ${testToRun.title}")
      }
      else {
        // With zero or several matches the explorer opens; its BundleViewModel gets a filter from
        // instance rather than the constructor's bundleItemsFilter.
        navigationController.navigateTo { viewModelLifetime ->
          bundleExplorerViewModel(this, viewModelLifetime,
                                  BundleViewModel(loadedBundle, instance<BundleItemsFilter>(), elementIconService))
        }
      }
    }
  }

  fun exploreBundle(bundleRecentItemViewModel: BundleRecentItemViewModel, showAlert: (String) -> Unit) {
    exploreBundle(bundleRecentItemViewModel.absolutePath, showAlert)
  }

  fun exploreBundle(absolutePath: Path, showAlert: (String) -> Unit) {
    // A missing path and an existing non-file get different messages.
    if (!Files.isRegularFile(absolutePath)) {
      val message = if (!Files.exists(absolutePath)) {
        "The specified path cannot be found: $absolutePath"
      }
      else {
        "The specified path is not a regular file: $absolutePath"
      }

      showAlert(message)
      return
    }

    val loadedBundle: Bundle
    loadedBundle = try {
      // toRealPath resolves links and throws IOException if the path is gone. The canonical path
      // is used for loading, while the recent entry keeps the path as given.
      val canonicalPath = absolutePath.toRealPath()
      BundleLoader().load(canonicalPath)
    }
    catch (ioe: IOException) {
      // The alert shows the exception's toString, which includes its class name; nothing is
      // navigated or recorded.
      showAlert(ioe.toString())
      return
    }

    navigationController.navigateTo { viewModelLifetime ->
      bundleExplorerViewModel(this, viewModelLifetime,
                              BundleViewModel(loadedBundle, instance<BundleItemsFilter>(), elementIconService))
    }

    // Recorded after navigation is requested; recentItems is not reloaded here.
    recentBundle(recentItemsService, loadedBundle.name, absolutePath)
  }

  fun exploreSession(selectedItem: SessionReportRecentItemViewModel, showAlert: (String) -> Unit) {
    exploreSession(selectedItem.absolutePath, showAlert)
  }

  fun exploreSession(absolutePath: Path, showAlert: (String) -> Unit) {
    // Unlike bundles, a session report may be a regular file or a directory.
    if (!(Files.isRegularFile(absolutePath) || Files.isDirectory(absolutePath))) {
      val message = if (!Files.exists(absolutePath)) {
        "The specified path cannot be found: $absolutePath"
      }
      else {
        "The specified path is neither a regular file nor a directory: $absolutePath"
      }

      showAlert(message)
      return
    }

    val report = try {
      val canonicalPath = absolutePath.toRealPath()
      // A failure to read the report surfaces only as an IOException caught below.
      unifiedSessionReportReader.read(canonicalPath)
    }
    catch (ioe: IOException) {
      showAlert(ioe.toString())
      return
    }

    // Unlike exploreBundle, the report is recorded before navigating, together with its completion
    // flag.
    recentSessionReport(recentItemsService, report.sessionName, absolutePath, report.isCompleted)

    navigationController.navigateTo { lifetime ->
      sessionReportViewModel(this, lifetime, report)
    }
  }

  fun exploreRemote(selectedItem: RemoteRecentItemViewModel, showAlert: (String) -> Unit) {
    // Only logs the item's name and id at debug level.
    Logger.getLogger(javaClass).debug("Exploring [${selectedItem.name}](${selectedItem.uniqueId})...")
  }

  fun removeRecentItem(item: RecentItemViewModel<*>) {
    // Removal is by uniqueId, and then the whole list is read again and sorted.
    recentItemsService.remove(item.uniqueId)
    reload()
  }
}
