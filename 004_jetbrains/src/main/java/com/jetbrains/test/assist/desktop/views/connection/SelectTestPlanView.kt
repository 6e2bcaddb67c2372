/*
 * Binds an FXML-loaded dialog for choosing a test plan to a SelectTestPlanViewModel. A hostname
 * label, a project combo box and a test-plan list mirror view-model properties, and the import and
 * cancel buttons run its actions. The bindings are wired once in init, and the window title is
 * bound just before the view is shown.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.connections.ProjectViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.TestPlanViewModel
import javafx.beans.binding.Bindings
import javafx.fxml.FXML
import javafx.scene.control.Button
import javafx.scene.control.ComboBox
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.layout.BorderPane
import tornadofx.bindSelected
import tornadofx.fxml

/**
 * View for selecting a test plan to import
 */
class SelectTestPlanView(viewModel: SelectTestPlanViewModel) : View<SelectTestPlanViewModel>(viewModel) {

    companion object {
        private const val SELECT_TEST_PLAN_TO_IMPORT = "Select Test Plan to Import"
    }

    @FXML
    private lateinit var serviceHostnameLabel: Label

    @FXML
    private lateinit var projectComboBox: ComboBox<ProjectViewModel>

    @FXML
    private lateinit var testPlanListView: ListView<TestPlanViewModel>

    @FXML
    private lateinit var importTestPlanButton: Button

    @FXML
    private lateinit var cancelButton: Button

    override val root: BorderPane by fxml(hasControllerAttribute = true)

    override fun onBeforeShow() {
        super.onBeforeShow()
        // A constant binding keeps titleProperty bound rather than set, so the next line can bind
        // the stage title to it.
        titleProperty.bind(Bindings.createStringBinding({ SELECT_TEST_PLAN_TO_IMPORT }))
        // If there is no stage yet, the safe call skips this and the window keeps its own title.
        currentStage?.titleProperty()?.bind(titleProperty)
    }

    init {
        serviceHostnameLabel.textProperty().bindBidirectional(viewModel.serviceHostname)
        projectComboBox.itemsProperty().bind(viewModel.projects.toJavaFxProperty())
        // The binding is two-way: a project picked in the box reaches the view model, and a
        // project set by the view model shows in the box.
        projectComboBox.valueProperty().bindBidirectional(viewModel.selectedProject)

        testPlanListView.itemsProperty().bind(viewModel.testPlans.toJavaFxProperty())
        testPlanListView.selectionModel.selectionMode = SelectionMode.SINGLE
        testPlanListView.bindSelected(viewModel.selectedTestPlan)

        // Disable leaves the import button visible but not clickable while the action is
        // unavailable.
        importTestPlanButton.bindAction(viewModel.importTestPlanAction, NotAvailableAction.Disable)
        cancelButton.bindAction(viewModel.cancelAction)
    }
}
