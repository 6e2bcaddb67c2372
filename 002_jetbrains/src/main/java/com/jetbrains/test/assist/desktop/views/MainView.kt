/*
 * Builds the start screen from an FXML layout and connects a list of recent bundles and sessions,
 * plus several buttons, to the MainSceneViewModel. Each user choice, whether a list item or a file
 * picked in a chooser, goes to the view model together with showAlert, which turns any reported
 * problem into a warning dialog. Each navigation to the view re-centres its window.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.assist.desktop.views.RecentBundlesAndSessionsCellFactory
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.RecentItemViewModel
import javafx.scene.control.Alert
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.image.Image
import javafx.scene.image.ImageView
import javafx.scene.layout.Pane
import javafx.scene.layout.Region
import javafx.stage.FileChooser
import tornadofx.onDoubleClick
import tornadofx.toProperty

class MainView(
    viewModel: MainSceneViewModel
) : View<MainSceneViewModel>(
    viewModel,
    createSelfWindow = false
) {
    override val root: Pane by fxml(hasControllerAttribute = true)
    private val recentBundlesAndSessionsListView: ListView<RecentItemViewModel<*>> by fxid()
    private val openBundleButton: Button by fxid()
    private val openSessionButton: Button by fxid()
    private val startExploratorySessionButton: Button by fxid()

    /**
     * Every handler here reads showAlert only when it fires, after construction is complete.
     * Because showAlert is declared below this block, using it directly during init would find it
     * not yet set.
     */
    init {
        // Stretches the list to the full height of the root pane and keeps it in step as the pane
        // resizes.
        recentBundlesAndSessionsListView.prefHeightProperty().bind(root.heightProperty())
        recentBundlesAndSessionsListView.itemsProperty().bind(viewModel.recentItems.toProperty())
        recentBundlesAndSessionsListView.setCellFactory {
            RecentBundlesAndSessionsCellFactory(viewModel)
        }
        // Does nothing when the double-click happens with no item selected.
        recentBundlesAndSessionsListView.onDoubleClick {
            recentBundlesAndSessionsListView.selectionModel.selectedItem?.let {
                viewModel.openRecentItem(it, showAlert)
            }
        }

        openBundleButton.setOnMouseClicked {
            val chooser = FileChooser()
            chooser.title = "Open bundle with test definitions"
            chooser.extensionFilters.add(bundleExtensionFilter)

            // A cancelled dialog returns null, so nothing is opened. A chosen file is passed on as
            // an absolute path.
            val selectedFile = chooser.showOpenDialog(currentWindow)
            if (selectedFile != null) {
                viewModel.exploreBundle(selectedFile.toPath().toAbsolutePath(), showAlert)
            }
        }

        openSessionButton.setOnMouseClicked {
            val chooser = FileChooser()
            chooser.title = "Open existing test session report"
            chooser.extensionFilters.add(sessionReportExtensionFilter)

            val selectedFile = chooser.showOpenDialog(currentWindow)
            if (selectedFile != null) {
                viewModel.exploreSession(selectedFile.toPath().toAbsolutePath(), showAlert)
            }
        }

        // The leading slash makes the icon resolve from the root of the classpath; for example,
        // iconFileName "app" loads /app.png.
        element<ImageView>("mainIconImage") { image = Image("/${viewModel.configuration.iconFileName}.png") }
        element<Label>("mainTitleLabel") { text = viewModel.configuration.applicationName }

        element<Button>("openSettingsButton") { bindAction(viewModel.openSettingsAction) }
        element<Button>("connectToServerButton") { bindAction(viewModel.connectToServerAction) }
    }

    /**
     * Shows the message as a blocking warning dialog. Pinning the minimum height to the preferred
     * size keeps long messages from being cut off.
     */
    private val showAlert: (String) -> Unit = {
        Alert(Alert.AlertType.WARNING, it).apply {
            this.dialogPane.minHeight = Region.USE_PREF_SIZE
        }.showAndWait()
    }

    override fun onNavigated() {
        super.onNavigated()

        // If there is no window yet, centring is skipped; otherwise it is queued on the dispatcher
        // rather than done inline.
        currentWindow?.let { stage ->
            dispatcher.queue { stage.centerOnScreen() }
        }
    }
}
