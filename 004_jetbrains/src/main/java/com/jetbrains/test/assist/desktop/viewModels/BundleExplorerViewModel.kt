/*
 * Backs a view for browsing one test bundle and starting a guided session from it. The view writes
 * the cases and suites it picks into selectedElements. A listener flattens them into
 * selectedTests, which drives both the start action's enabled state and the selected-count
 * message. Closing depends on the bundle's source: with a primary file the app exits, a generated
 * bundle returns to the main scene, and any other bundle navigates back.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.fx.reactive.viewNewItems
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestCaseViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.TestSuiteViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.startGuidedSession
import javafx.application.Platform
import javafx.beans.property.Property
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import tornadofx.toProperty

class BundleExplorerViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val primaryFileProvider: PrimaryFileProvider,
    val bundleViewModel: BundleViewModel,
    val selectionMode: SelectionMode,
) : ViewModel(lifetime, configuration, navigationController) {
    val selectedElements: ObservableList<IdentifiableTestSpecificationElementViewModel<*>> = FXCollections.observableArrayList()
    val selectedTests: ObservableList<IdentifiableTestSpecificationElementViewModel<*>> = FXCollections.observableArrayList()
    /**
     * True only when between one and selectionMode.count items are selected and all of them are
     * TestCaseViewModel. In Single mode two selected tests give false, and an empty selection
     * gives false in either mode.
     */
    private val hasSelectedTests = SimpleBooleanProperty().also { property ->
        selectedTests.viewNewItems { selected: List<IdentifiableTestSpecificationElementViewModel<*>> ->
            property.value = (selected.size in 1..selectionMode.count
                    && selected.all { it is TestCaseViewModel })
        }
    }

    /**
     * Computed once at construction, so the totals message reflects only the suites present at
     * that moment.
     */
    private val totalTestsFound = bundleViewModel.suites.flatMap { it.tests }.count()
    private val totalSuitesFound = bundleViewModel.suites.count()

    /**
     * With one test in three suites this reads Total: 1 test / 3 suites.
     */
    val totalTestsFoundMessage = "Total: $totalTestsFound test${if (totalTestsFound == 1) "" else "s"} / $totalSuitesFound suite${if (totalSuitesFound == 1) "" else "s"}".toProperty()
    val selectedTestsFoundMessage = "".toProperty()

    /**
     * Prefilled with the bundle name only for generated bundles; otherwise its value stays null
     * until the view sets it.
     */
    val sessionName: Property<String> = SimpleStringProperty().also { property ->
        if (bundleViewModel.isGeneratedBundle) {
            property.value = bundleViewModel.name
        }
    }

    /**
     * Enabled only while hasSelectedTests is true, and passes the flattened test selection rather
     * than the raw elements.
     */
    val startGuidedSessionAction = Actions.named("Start Guided Session", hasSelectedTests) {
        startGuidedSession(navigationController, selectedTests, bundleViewModel.origin, sessionName.value)
    }

    val closeBundleAction = action("Close") { closeBundle() }

    val isPrimaryBundle = primaryFileProvider.hasPrimaryFile

    /**
     * With a primary file the whole app closes; otherwise the close is blocked and the view goes
     * back.
     */
    override fun onCloseRequest() =
        if (primaryFileProvider.hasPrimaryFile) CloseRequestResponse.CloseApp else CloseRequestResponse.PreventAndGoBack

    private fun closeBundle() {
        // Branch order matters: a generated bundle opened while a primary file exists still exits
        // the app.
        when {
            primaryFileProvider.hasPrimaryFile -> {
                Platform.exit()
            }
            bundleViewModel.isGeneratedBundle -> {
                navigationController.navigateTo(true, false) { lt -> viewModel<MainSceneViewModel>(lt) }
            }
            else -> {
                navigationController.navigateBack()
            }
        }
    }

    init {
        // Rebuilds selectedTests from scratch on each change. Test cases are added directly, a
        // suite adds each of its tests, and other element kinds are dropped. The HashSet keeps
        // only one copy of a test picked both alone and through its suite, so the selection order
        // is not kept.
        selectedElements.viewNewItems { selectedItems ->
            selectedTests.setAll(HashSet<IdentifiableTestSpecificationElementViewModel<*>>().apply {
                selectedItems.forEach { item ->
                    when (item) {
                        is TestCaseViewModel -> {
                            add(item)
                        }
                        is TestSuiteViewModel -> {
                            item.tests.forEach(::add)
                        }
                    }
                }
            })
        }
        selectedTests.viewNewItems { selectedTests ->
            val count = selectedTests.count()
            // One selected test gives Selected to run: 1 test, and none gives Selected to run: 0
            // tests.
            selectedTestsFoundMessage.value = "Selected to run: $count test${if (count == 1) "" else "s"}"
        }
    }
}
