/*
 * Builds the start screen from an FXML layout and connects its recent-items list and three buttons
 * to the view model, which handles every action. The list is bound to the view model's recent
 * items and shown only while it has entries. A double click calls a different explore method
 * depending on the selected item's type. The start-diagnostic and open-bundle buttons follow
 * opposite values of hasPrimaryBundleProvided. The file-chooser handlers pass absolute paths to
 * the view model, together with the shared warning-alert callback.
 */
package com.jetbrains.support.assist.desktop.views

import com.jetbrains.assist.desktop.views.RecentBundlesAndSessionsCellFactory
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.test.assist.desktop.viewModels.BundleRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.RecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.RemoteRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.SessionReportRecentItemViewModel

import javafx.beans.property.SimpleIntegerProperty
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.ListView
import javafx.scene.control.ListCell
import javafx.scene.layout.Pane
import javafx.stage.FileChooser

import tornadofx.onDoubleClick
import tornadofx.selectedItem
import tornadofx.sizeProperty
import tornadofx.toProperty

class MainView(viewModel: MainSceneViewModel) : View<MainSceneViewModel>(viewModel, false) {
    override val root: Pane by fxml(hasControllerAttribute = true)
    private val recentBundlesAndSessionsListView: ListView<RecentItemViewModel<*>> by fxid()
    private val startDiagnosticButton: Button by fxid()
    private val openBundleButton: Button by fxid()
    private val openSessionReportButton: Button by fxid()

    override fun onNavigated() {
        super.onNavigated()
        // When no window is attached yet, nothing is centered. Otherwise the centering is handed
        // to dispatcher.queue instead of being run inline.
        currentWindow?.let { stage ->
            dispatcher.queue {
                stage.centerOnScreen()
            }
        }
    }

    /**
     * This callback is passed to every explore call so the view model can report problems. It
     * opens a modal warning and blocks until the warning is dismissed. The trailing Unit makes the
     * lambda's type (String) -> Unit.
     */
    private val showAlert = { str: String ->
        Alert(Alert.AlertType.WARNING, str).apply {
            // Double.NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so the dialog's minimum height
            // follows its preferred height. This lets long messages grow the dialog.
            dialogPane.minHeight = Double.NEGATIVE_INFINITY
        }
            .showAndWait()
        Unit
    }

    init {
        // The list's preferred height tracks the root pane's height.
        recentBundlesAndSessionsListView.prefHeightProperty().bind(root.heightProperty())

        (viewModel.recentItems).toProperty().let { items ->
            val isNotEmpty = SimpleIntegerProperty()
            // This runs each time the items property holds a non-null list. The counter is unbound
            // from the old list's size first, so it counts only the current list.
            items.viewNotNull {
                val sizeProperty = it.sizeProperty
                isNotEmpty.unbind()
                isNotEmpty.bind(sizeProperty)
            }
            recentBundlesAndSessionsListView.itemsProperty().bind(items)
            recentBundlesAndSessionsListView.setCellFactory {
                @Suppress("UNCHECKED_CAST")
                RecentBundlesAndSessionsCellFactory(viewModel) as ListCell<RecentItemViewModel<*>>
            }
            // The list is hidden while the bound count is 0, for example when there are no recent
            // items.
            recentBundlesAndSessionsListView.showWhile(isNotEmpty.greaterThan(0))
        }

        recentBundlesAndSessionsListView.onDoubleClick {
            recentBundlesAndSessionsListView.selectedItem?.let {
                // The when has no else branch, so any other subtype of RecentItemViewModel is
                // ignored. With no selection, nothing happens.
                when(it){
                    is BundleRecentItemViewModel -> viewModel.exploreBundle(it, showAlert)
                    is SessionReportRecentItemViewModel -> viewModel.exploreSession(it, showAlert)
                    is RemoteRecentItemViewModel -> viewModel.exploreRemote(it, showAlert)
                }
            }
        }

        (viewModel.hasPrimaryBundleProvided).toProperty().let {
            startDiagnosticButton.showWhile(it)
        }

        startDiagnosticButton.setOnMouseClicked {
            viewModel.explorePrimaryBundle()
        }

        (viewModel.hasPrimaryBundleProvided).toProperty().not().let {
            // This uses the negation of the flag that controls startDiagnosticButton, so the two
            // buttons follow opposite states.
            openBundleButton.showWhile(it)
        }

        openBundleButton.setOnMouseClicked {
            val fileChooser = FileChooser()
            fileChooser.title = "Open bundle with test definitions"
            fileChooser.extensionFilters.add(bundleExtensionFilter)
            val file = fileChooser.showOpenDialog(currentWindow)
            // The chooser returns null on cancel, and then the view model is not called.
            if (file != null) {
                viewModel.exploreBundle(file.toPath().toAbsolutePath(), showAlert)
            }
        }

        // This button has no visibility binding.
        openSessionReportButton.setOnMouseClicked {
            val fileChooser = FileChooser()
            fileChooser.title = "Open existing test session report"
            fileChooser.extensionFilters.add(sessionReportExtensionFilter)
            val file = fileChooser.showOpenDialog(currentWindow)
            if (file != null) {
                viewModel.exploreSession(file.toPath().toAbsolutePath(), showAlert)
            }
        }
    }
}
