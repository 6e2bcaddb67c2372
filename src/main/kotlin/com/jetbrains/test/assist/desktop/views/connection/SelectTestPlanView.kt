/*
 * Binds an FXML-loaded dialog to a SelectTestPlanViewModel. The hostname label and project combo
 * box stay synced both ways with view-model properties. The combo box items and the plan list
 * mirror the view model's projects and test plans. The selected plan feeds selectedTestPlan, and
 * the import and cancel buttons trigger the view model's actions. The window title is set just
 * before the view is shown.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.connections.ProjectViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.TestPlanViewModel
import java.util.concurrent.Callable
import javafx.beans.binding.Bindings
import javafx.fxml.FXML
import javafx.scene.control.Button
import javafx.scene.control.ComboBox
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.layout.BorderPane
import tornadofx.bindSelected

/**
 * A view to modify a [SelectTestPlanViewModel].
 */
class SelectTestPlanView(viewModel: SelectTestPlanViewModel) :
    View<SelectTestPlanViewModel>(viewModel) {

    override val root by fxml<BorderPane>(hasControllerAttribute = true)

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

    override fun onBeforeShow() {
        super.onBeforeShow()
        titleProperty.bind(Bindings.createStringBinding(Callable { "Select Test Plan to Import" }))
        // The bind is skipped when there is no current stage; when it runs, the stage title keeps
        // following titleProperty.
        currentStage?.titleProperty()?.bind(titleProperty)
    }

    init {
        serviceHostnameLabel.textProperty().bindBidirectional(viewModel.serviceHostname)
        projectComboBox.itemsProperty().bind(viewModel.projects.toJavaFxProperty())
        projectComboBox.valueProperty().bindBidirectional(viewModel.selectedProject)
        testPlanListView.itemsProperty().bind(viewModel.testPlans.toJavaFxProperty())
        // Single selection matches the one selectedTestPlan value that bindSelected keeps in step
        // with the list.
        testPlanListView.selectionModel.selectionMode = SelectionMode.SINGLE
        testPlanListView.bindSelected(viewModel.selectedTestPlan)
        // Passes NotAvailableAction.Disable, unlike the cancel button below, which uses
        // bindAction's default.
        importTestPlanButton.bindAction(viewModel.importTestPlanAction, NotAvailableAction.Disable)
        cancelButton.bindAction(viewModel.cancelAction)
    }

}
