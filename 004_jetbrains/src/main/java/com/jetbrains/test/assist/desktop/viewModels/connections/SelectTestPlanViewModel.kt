/*
 * Loads the projects reachable through the connection settings and, whenever the selected project
 * changes, loads that project's test plans, exposing both as observable lists for the UI.
 * readyToGo queues the project load on the main dispatcher, the blocking service calls run on the
 * IO dispatcher, and the results are added back to the lists on the main side. Selecting the first
 * project triggers the test plan load through the property listener. The import action works on
 * the selected plan, and cancel returns to the main scene.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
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

/** View model to provide list of [ProjectViewModel] using [ImportService] and [ConnectionSettings] */
class SelectTestPlanViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val importService: ImportService,
    private val connectionSettings: ConnectionSettings,
    private val mainThreadDispatcher: MainThreadDispatcher,
    private val ioDispatcher: InputOutputDispatcher,
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * Set once from the settings' string form at construction; nothing shown here updates it
     * afterwards.
     */
    val serviceHostname: Property<String> = SimpleObjectProperty<String>(connectionSettings.toString())

    val projects: ObservableList<ProjectViewModel> = FXCollections.observableArrayList()
    val selectedProject: ObjectProperty<ProjectViewModel> = SimpleObjectProperty<ProjectViewModel>().apply {
        // projectChanged is a suspend function, so the listener queues it on the main dispatcher
        // instead of calling it directly; the listener also fires for the automatic first
        // selection made in readyToGoImpl.
        onChange { mainThreadDispatcher.queue { projectChanged(it) } }
    }

    val testPlans: ObservableList<TestPlanViewModel> = FXCollections.observableArrayList()
    val selectedTestPlan: ObjectProperty<TestPlanViewModel> = SimpleObjectProperty<TestPlanViewModel>()

    /**
     * Binding enabled to isNotNull disables the action whenever projectChanged clears the
     * selection.
     */
    val importTestPlanAction: ActionViewModel = Actions.named(
        name = "Import",
        enabled = selectedTestPlan.isNotNull
    ) {
        val value = selectedTestPlan.get()
        val tmsTestPlan = value?.item
        // The null check still guards the case where the plan wrapper holds no item, in which case
        // nothing happens.
        if (tmsTestPlan != null) {
            navigationController.navigateTo { viewModelLifetime ->
                importTestPlanViewModel(viewModelLifetime, importService, connectionSettings, tmsTestPlan)
            }
        }
    }

    val cancelAction: ActionViewModel = Actions.named(
        name = "Cancel",
    ) {
        // keepHistory = true is passed only here; the import navigation uses the default.
        navigationController.navigateTo(keepHistory = true) { viewModelLifetime ->
            viewModel<MainSceneViewModel>(viewModelLifetime)
        }
    }

    override fun readyToGo() {
        super.readyToGo()
        mainThreadDispatcher.queue { readyToGoImpl() }
    }

    private suspend fun readyToGoImpl() {
        // Clearing first stops a repeated readyToGo from appending a second copy of the projects.
        projects.clear()

        val loadedProjects = ioDispatcher.execute {
            importService.loadProjects(connectionSettings)
        }

        projects += loadedProjects.asSequence().map { ProjectViewModel(it) }

        // With no projects nothing is selected, so no test plans are ever loaded.
        projects.firstOrNull()?.let { selectedProject.set(it) }
    }

    private suspend fun projectChanged(newValue: ProjectViewModel?) {
        // The previous project's plans and the selection among them are dropped before loading,
        // and a null project leaves the list empty.
        testPlans.clear()
        selectedTestPlan.set(null)

        if (newValue != null) {
            val loadPlans = ioDispatcher.execute {
                val project = newValue.item
                importService.loadTestPlansAndRuns(project, connectionSettings)
            }
            // The service returns plans and runs mixed, so only TmsTestPlan entries are kept; for
            // example, 3 plans and 2 runs give 3 list entries.
            val plans = loadPlans.filterIsInstance<TmsTestPlan>()
            testPlans += plans.map { TestPlanViewModel(it) }
        }

        // always reset
        selectedTestPlan.set(null)
    }
}
