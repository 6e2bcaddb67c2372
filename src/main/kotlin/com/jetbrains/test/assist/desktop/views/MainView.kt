/*
 * Builds the start screen from an FXML layout: a list of recent items plus buttons to open a
 * bundle or session report, open settings and connect to a server. Double-clicking a list entry or
 * choosing a file calls the matching explore method on the view model, passing a callback that
 * shows warnings as modal alerts. The window is recentred each time navigation lands on this view.
 */
package com.jetbrains.test.assist.desktop.views

import com.jetbrains.assist.desktop.views.RecentBundlesAndSessionsCellFactory
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.test.assist.desktop.viewModels.BundleRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.RecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.RemoteRecentItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.SessionReportRecentItemViewModel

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
import tornadofx.selectedItem
import tornadofx.toProperty

/**
 * Used by the open-bundle chooser, so only files ending in .bundle are offered.
 */
val bundleExtensionFilter = FileChooser.ExtensionFilter("Bundle", "*.bundle")

val sessionReportExtensionFilter = FileChooser.ExtensionFilter("Session Report", "*.report")

val sessionReportExtensionFilterForSave = FileChooser.ExtensionFilter("Session Report", "*.report")

class MainView(viewModel: MainSceneViewModel): View<MainSceneViewModel>(viewModel, false) {
    override val root by fxml<Pane>(hasControllerAttribute = true)

    private val recentBundlesAndSessionsListView by fxid<ListView<RecentItemViewModel<*>>>("recentBundlesAndSessionsListView")
    private val openBundleButton by fxid<Button>("openBundleButton")
    private val openSessionButton by fxid<Button>("openSessionButton")
    private val startExploratorySessionButton by fxid<Button>("startExploratorySessionButton")

    // Passed to every explore call so the view model can report problems; showAndWait blocks until
    // the user closes the alert.
    private val showAlert: (String) -> Unit = { message: String ->
        Alert(Alert.AlertType.WARNING, message).apply {
            // Keeps the dialog from shrinking below its preferred height, so long warning text is
            // not cut off.
            dialogPane.minHeight = Region.USE_PREF_SIZE
        }.showAndWait()
    }

    init {
        recentBundlesAndSessionsListView.prefHeightProperty().bind(root.heightProperty())
        // The list's items follow the view model's recent items instead of holding a copy set
        // once.
        recentBundlesAndSessionsListView.itemsProperty().bind(viewModel.recentItems.toProperty())
        recentBundlesAndSessionsListView.setCellFactory {
            RecentBundlesAndSessionsCellFactory(viewModel)
        }

        recentBundlesAndSessionsListView.onDoubleClick {
            // Dispatches on the runtime subtype of the selected entry; with no selection (null) or
            // any other subtype, no branch matches and nothing happens. The casts are explicit
            // because selectedItem is read again in each branch.
            when (recentBundlesAndSessionsListView.selectedItem) {
                is BundleRecentItemViewModel -> viewModel.exploreBundle(
                    recentBundlesAndSessionsListView.selectedItem as BundleRecentItemViewModel,
                    showAlert
                )

                is SessionReportRecentItemViewModel -> viewModel.exploreSession(
                    recentBundlesAndSessionsListView.selectedItem as SessionReportRecentItemViewModel,
                    showAlert
                )

                is RemoteRecentItemViewModel -> viewModel.exploreRemote(
                    recentBundlesAndSessionsListView.selectedItem as RemoteRecentItemViewModel,
                    showAlert
                )
            }
        }

        openBundleButton.setOnMouseClicked {
            val fileChooser = FileChooser().apply {
                title = "Open bundle with test definitions"
                extensionFilters.add(bundleExtensionFilter)
            }

            // showOpenDialog returns null when the user cancels, which stops the chain so nothing
            // is explored; otherwise the absolute path is handed on.
            fileChooser.showOpenDialog(currentWindow)?.toPath()?.toAbsolutePath()?.apply {
                viewModel.exploreBundle(this, showAlert)
            }
        }

        openSessionButton.setOnMouseClicked {
            val fileChooser = FileChooser().apply {
                title = "Open existing test session report"

                extensionFilters.add(sessionReportExtensionFilter)
            }

            fileChooser.showOpenDialog(currentWindow)?.toPath()?.toAbsolutePath()?.apply {
                viewModel.exploreSession(this, showAlert)
            }
        }

        // Loads the icon from the classpath root, so an iconFileName of "app" resolves to
        // "/app.png".
        element<ImageView>("mainIconImage").image = Image("/" + viewModel.configuration.iconFileName + ".png")
        element<Label>("mainTitleLabel").text = viewModel.configuration.applicationName
        element<Button>("openSettingsButton").bindAction(viewModel.openSettingsAction)
        element<Button>("connectToServerButton").bindAction(viewModel.connectToServerAction)
    }

    override fun onNavigated() {
        super.onNavigated()

        currentWindow?.apply {
            // Centring is queued on the dispatcher rather than run at once, and is skipped when
            // the view has no window.
            dispatcher.queue {
                centerOnScreen()
            }
        }
    }
}
