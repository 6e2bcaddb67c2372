/*
 * Shows the progress of a test plan import. In init, the view model's hostname, log lines,
 * progress and two actions are wired once to controls injected from FXML. onBeforeShow then sets a
 * fixed window title and empties the log each time the view is shown.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel

import javafx.beans.binding.Bindings
import javafx.fxml.FXML
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ProgressBar
import javafx.scene.control.TextArea
import javafx.scene.control.Tooltip
import javafx.scene.layout.BorderPane

import tornadofx.onChange

import kotlin.math.roundToInt

class ImportTestPlanView(
    viewModel: ImportTestPlanViewModel,
) : View<ImportTestPlanViewModel>(
    viewModel = viewModel,
) {
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    @FXML
    private lateinit var serviceHostnameLabel: Label

    @FXML
    private lateinit var progressTextArea: TextArea

    @FXML
    lateinit var importProgress: ProgressBar

    @FXML
    private lateinit var exploreBundleButton: Button

    @FXML
    private lateinit var cancelButton: Button

    init {
        serviceHostnameLabel.textProperty().bindBidirectional(viewModel.serviceHostname)
        // Null log lines are skipped. Each other line is appended with the platform line separator
        // after it, so the area builds up a running log rather than showing only the latest line.
        viewModel.currentProgressLogLine.onChange {
            it?.let {
                progressTextArea.appendText(it)
                progressTextArea.appendText(System.getProperty("line.separator", "\n"))
            }
        }
        importProgress.progressProperty().bindBidirectional(viewModel.progress)
        // The tooltip shows progress as a rounded percentage, for example 0.456 becomes 46%. It is
        // set only on a change, so the bar has no tooltip until the progress first moves.
        viewModel.progress.onChange { importProgress.tooltip = Tooltip("${((it as Double) * 100).roundToInt()}%") }

        exploreBundleButton.bindAction(viewModel.exploreBundleAction)
        cancelButton.bindAction(viewModel.cancelAction)
    }

    override fun onBeforeShow() {
        super.onBeforeShow()
        this.titleProperty.bind(Bindings.createStringBinding({ "Please wait while the import is complete" }))
        this.currentStage?.titleProperty()?.bind(titleProperty)
        // Clearing here removes log lines left over from an earlier showing of this view.
        progressTextArea.clear()
    }
}
