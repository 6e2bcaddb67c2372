/*
 * Drives a view that browses an opened bundle of suites and tests, and starts a guided session
 * from the chosen tests. Selection flows one way. Whatever fills selectedElements triggers a
 * listener that expands suites into their tests and replaces selectedTests. Listeners on
 * selectedTests then refresh the start action's enable flag and the selection message. Totals and
 * the initial session name are fixed at construction, while close behaviour depends on whether a
 * primary file is open.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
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
import javafx.beans.property.StringProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import tornadofx.toProperty

class BundleExplorerViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val primaryFileProvider: PrimaryFileProvider,
    val bundleViewModel: BundleViewModel,
    val selectionMode: SelectionMode
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * Raw selection, which may mix suites and test cases.
     */
    val selectedElements: ObservableList<IdentifiableTestSpecificationElementViewModel<*>> = FXCollections.observableArrayList()
    /**
     * Derived from selectedElements and replaced wholesale by its listener, so it should not be
     * edited directly.
     */
    val selectedTests: ObservableList<IdentifiableTestSpecificationElementViewModel<*>> = FXCollections.observableArrayList()
    /**
     * Condition handed to the start action.
     */
    private val hasSelectedTests = SimpleBooleanProperty()

    private val totalTestsFound: Int
    private val totalSuitesFound: Int

    val totalTestsFoundMessage: StringProperty
    val selectedTestsFoundMessage: StringProperty

    val sessionName: Property<String>

    val startGuidedSessionAction: ActionViewModel
    val closeBundleAction: ActionViewModel
    val isPrimaryBundle: Boolean

    /**
     * With a primary bundle, closing the window quits the app; otherwise the close is cancelled and
     * the view goes back.
     */
    override fun onCloseRequest() = when {
        primaryFileProvider.hasPrimaryFile -> CloseRequestResponse.CloseApp
        else -> CloseRequestResponse.PreventAndGoBack
    }

    /**
     * Branches are tried in order. A primary file ends the application, a generated bundle
     * navigates to a fresh main scene, and anything else returns to the previous view.
     */
    private fun closeBundle() {
        when {
            primaryFileProvider.hasPrimaryFile -> Platform.exit()
            bundleViewModel.isGeneratedBundle -> navigationController.navigateTo(true, false) { lt -> viewModel<MainSceneViewModel>(lt) }
            else -> navigationController.navigateBack()
        }
    }

    init {
        selectedTests.viewNewItems {
            // Allows from 1 to selectionMode.count items, all of them test cases. For example,
            // with a count of 1, choosing two tests turns the flag off.
            hasSelectedTests.value = it.size in 1..selectionMode.count && it.all { item -> item is TestCaseViewModel }
        }
        // Counts tests across all suites without removing duplicates. For example, suites holding
        // 3 and 2 tests give 5.
        totalTestsFound = bundleViewModel.suites.flatMap { it.tests }.size
        totalSuitesFound = bundleViewModel.suites.size
        // Each noun is pluralised separately, so 1 test in 2 suites reads "Total: 1 test / 2
        // suites". The text is built once and does not follow later changes to the suites.
        totalTestsFoundMessage = buildString {
            append("Total: ")
            append(totalTestsFound)
            append(" test")
            append(if (totalTestsFound == 1) "" else "s")
            append(" / ")
            append(totalSuitesFound)
            append(" suite")
            append(if (totalSuitesFound == 1) "" else "s")
        }.toProperty()
        selectedTestsFoundMessage = "".toProperty()
        // Only generated bundles get a preset session name; otherwise the property keeps its
        // default until something writes it.
        sessionName = SimpleStringProperty().apply {
            if (bundleViewModel.isGeneratedBundle) {
                // We use the generated bundle name as the name of the session
                value = bundleViewModel.name
            }
        }
        // When run, the action passes the current selectedTests, the bundle origin and the session
        // name as it stands at that moment.
        startGuidedSessionAction = Actions.named(
            "Start Guided Session",
            hasSelectedTests
        ) {
            startGuidedSession(
                navigationController, selectedTests, bundleViewModel.origin, sessionName.value
            )
        }
        closeBundleAction = action(
            "Close"
        ) {
            closeBundle()
        }
        // Captured once here, whereas onCloseRequest and closeBundle query the provider each time
        // they run.
        isPrimaryBundle = primaryFileProvider.hasPrimaryFile

        selectedElements.viewNewItems {
            // A set ensures that a test chosen both directly and through its suite appears once.
            // Items that are neither tests nor suites are dropped, and the resulting order follows
            // the HashSet rather than the selection.
            val newSelectedTests = HashSet<IdentifiableTestSpecificationElementViewModel<*>>()
            it.forEach { item ->
                when (item) {
                    is TestCaseViewModel -> newSelectedTests.add(item)
                    is TestSuiteViewModel -> newSelectedTests.addAll(item.tests)
                }
            }
            // Replacing the list fires the selectedTests listeners, which update hasSelectedTests
            // and the selection message.
            selectedTests.setAll(newSelectedTests)
        }

        selectedTests.viewNewItems {
            val selectedTestsCount = it.size
            // For example, three selected tests give "Selected to run: 3 tests".
            selectedTestsFoundMessage.value = buildString {
                append("Selected to run: ")
                append(selectedTestsCount)
                append(" test")
                append(if (selectedTestsCount == 1) "" else "s")
            }
        }
    }
}
