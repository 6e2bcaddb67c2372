/*
 * Backs a screen where the user picks a project and then one of its test plans, then opens the
 * import screen for that plan. After readyToGo, projects are fetched inside ioDispatcher.execute
 * and added on the main-thread queue, and the first one is selected. That selection's change
 * listener queues projectChanged, which fetches the same project's test plans the same way. The
 * Import action is built with selectedTestPlan.isNotNull as its condition, so the list and
 * selection updates must stay on the main-thread path.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.importTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.beans.property.ObjectProperty
import javafx.beans.property.Property
import javafx.beans.property.SimpleObjectProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import tornadofx.onChange

class SelectTestPlanViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val importService: ImportService,
    private val connectionSettings: ConnectionSettings,
    private val mainThreadDispatcher: MainThreadDispatcher,
    private val ioDispatcher: InputOutputDispatcher
) : ViewModel(
    lifetime,
    configuration,
    navigationController
) {
    /**
     * Built once from connectionSettings.toString() at construction and never updated afterwards.
     */
    val serviceHostname: Property<String> = SimpleObjectProperty(connectionSettings.toString())

    val projects: ObservableList<ProjectViewModel> = FXCollections.observableArrayList<ProjectViewModel>()

    // Reloads the test plans on the main thread whenever another project is selected
    val selectedProject: ObjectProperty<ProjectViewModel> = SimpleObjectProperty<ProjectViewModel>()
        .apply { onChange { mainThreadDispatcher.queue { projectChanged(it) } } }

    val testPlans: ObservableList<TestPlanViewModel> = FXCollections.observableArrayList<TestPlanViewModel>()
    val selectedTestPlan: ObjectProperty<TestPlanViewModel> = SimpleObjectProperty<TestPlanViewModel>()

    val importTestPlanAction: ActionViewModel = Actions.named(
        "Import", selectedTestPlan.isNotNull
    ) {
        // If no plan is selected or its item is null, the action does nothing and no navigation
        // happens.
        selectedTestPlan.get()?.item?.let { testPlanDescriptor ->
            navigationController.navigateTo(clearHistory = false) { viewModelLifetime ->
                importTestPlanViewModel(
                    viewModelLifetime,
                    importService,
                    connectionSettings,
                    testPlanDescriptor
                )
            }
        }
    }

    val cancelAction: ActionViewModel = Actions.named("Cancel") {
        // Passes clearHistory true, unlike Import, which keeps the navigation history.
        navigationController.navigateTo(clearHistory = true) { viewModelLifetime ->
            viewModel<MainSceneViewModel>(viewModelLifetime)
        }
    }

    /**
     * Returns the superclass result unchanged and only queues the loading, so the projects arrive
     * after this call returns.
     */
    override fun readyToGo() = super.readyToGo().also {
        mainThreadDispatcher.queue {
            readyToGoImpl()
        }
    }

    private suspend fun readyToGoImpl() {
        // Clearing first keeps a repeated readyToGo from adding the same projects twice.
        projects.clear()

        // The blocking fetch runs on the IO dispatcher, and this coroutine resumes with its result
        // before wrapping each project.
        ioDispatcher.execute {
            importService.loadProjects(connectionSettings)
        }.asSequence()
            .map(::ProjectViewModel)
            .let(projects::addAll)

        // With no projects, nothing is selected, so projectChanged never runs and the plan list
        // stays empty.
        projects.firstOrNull()?.let { selectedProject.set(it) }
    }

    private suspend fun projectChanged(newValue: ProjectViewModel?) {
        // Plans of the previously selected project, and the selection among them, are removed
        // before loading. A null project leaves the list empty.
        testPlans.clear()
        selectedTestPlan.set(null)
        newValue?.let {
            ioDispatcher.execute {
                // Fetches plans for the project's underlying item, not for the view model wrapper.
                importService.loadTestPlansAndRuns(it.item, connectionSettings)
            }.map(::TestPlanViewModel)
                .let(testPlans::addAll)
        }
        // The selection is reset again after the new plans are loaded, so the Import action stays
        // disabled until the user picks a plan from the current project.
        selectedTestPlan.set(null)
    }
}
