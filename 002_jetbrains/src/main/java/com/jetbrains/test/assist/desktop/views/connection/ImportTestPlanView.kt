/*
 * Shows the progress of a test plan import. The init block wires the FXML-injected controls to the
 * view model: the hostname label and progress bar follow its properties, the log area collects its
 * lines, and the two buttons run its explore-bundle and cancel actions. Before each showing, the
 * view sets a fixed title, passes it to the stage if one exists, and empties the log.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import javafx.beans.binding.Bindings
import javafx.fxml.FXML
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ProgressBar
import javafx.scene.control.TextArea
import javafx.scene.control.Tooltip
import javafx.scene.layout.BorderPane
import kotlin.math.roundToInt
import tornadofx.fxml
import tornadofx.onChange

class ImportTestPlanView(viewModel: ImportTestPlanViewModel) : View<ImportTestPlanViewModel>(viewModel) {
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    @FXML
    private lateinit var serviceHostnameLabel: Label

    @FXML
    private lateinit var progressTextArea: TextArea

    @FXML
    internal lateinit var importProgress: ProgressBar

    @FXML
    private lateinit var exploreBundleButton: Button

    @FXML
    private lateinit var cancelButton: Button

    override fun onBeforeShow() {
        super.onBeforeShow()

        // set view properties
        titleProperty.bind(Bindings.createStringBinding({ "Please wait while the import is complete" }))
        // setting stage title if exists
        currentStage?.titleProperty()?.bind(titleProperty)
        // Clearing here starts each showing with an empty log and drops any lines appended
        // earlier.
        progressTextArea.clear()
    }

    init {
        serviceHostnameLabel.textProperty().bindBidirectional(viewModel.serviceHostname)
        // The area accumulates one line per change of the current line rather than showing only
        // the latest one.
        viewModel.currentProgressLogLine.onChange { progressTextArea.appendText("$it\n") }
        importProgress.progressProperty().bindBidirectional(viewModel.progress)
        viewModel.progress.onChange {
            // Progress is a 0–1 fraction: for example, 0.456 becomes 45.6, which rounds to "46%".
            importProgress.tooltip = Tooltip("${((it as Double) * 100).roundToInt()}%")
        }
        exploreBundleButton.bindAction(viewModel.exploreBundleAction)
        cancelButton.bindAction(viewModel.cancelAction)
    }
}
