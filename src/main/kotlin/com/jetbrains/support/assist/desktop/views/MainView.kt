/*
 * Builds the main screen from an FXML layout and wires its controls to a MainSceneViewModel. The
 * view model's recent items feed a list view whose visibility follows that list's size.
 * Double-clicking a list item, or picking a file through one of two file choosers, calls one of
 * the view model's explore methods. Each such call also passes showAlert, which shows a warning
 * dialog with a given message. Two buttons switch visibility on hasPrimaryBundleProvided.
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
import javafx.scene.layout.Pane
import javafx.scene.layout.Region
import javafx.stage.FileChooser
import tornadofx.onDoubleClick
import tornadofx.sizeProperty
import tornadofx.toProperty

class MainView(viewModel: MainSceneViewModel) : View<MainSceneViewModel>(viewModel, false) {
    /**
     * The fxid fields below are looked up in this FXML-loaded root, each by its property name.
     */
    override val root by fxml<Pane>(hasControllerAttribute = true)

    private val recentBundlesAndSessionsListView by fxid<ListView<RecentItemViewModel<*>>>()
    private val startDiagnosticButton by fxid<Button>()
    private val openBundleButton by fxid<Button>()
    private val openSessionReportButton by fxid<Button>()

    init {
        // Binding to the root's height makes the list grow and shrink whenever the pane is
        // resized.
        recentBundlesAndSessionsListView.prefHeightProperty().bind(root.heightProperty())

        // Wrapping recentItems in a property lets the list's items (bound further down) and the
        // size tracking below share one source.
        val recentItemsProperty = viewModel.recentItems.toProperty()
        // Follows the size of whichever list the items property currently holds
        val recentItemsSizeProperty = SimpleIntegerProperty()
        // Runs for each non-null list the property holds. Calling unbind first drops the link to
        // the previous list's size before binding to the new one, because a property can hold only
        // one binding.
        recentItemsProperty.viewNotNull {
            val sizeProp = it.sizeProperty
            recentItemsSizeProperty.unbind()
            recentItemsSizeProperty.bind(sizeProp)
        }
        recentBundlesAndSessionsListView.itemsProperty().bind(recentItemsProperty)
        // The factory builds each list cell, and every cell gets the view model.
        recentBundlesAndSessionsListView.setCellFactory {
            RecentBundlesAndSessionsCellFactory(viewModel)
        }
        // The list is hidden while the current items list is empty.
        recentBundlesAndSessionsListView.showWhile(recentItemsSizeProperty.greaterThan(0))
        // The when has no else branch, so a selected item of any other RecentItemViewModel subtype
        // is ignored.
        recentBundlesAndSessionsListView.onDoubleClick {
            val selectedItem = recentBundlesAndSessionsListView.selectionModel.selectedItem
            // A double-click with nothing selected, such as on an empty area, does nothing.
            when (selectedItem) {
                is BundleRecentItemViewModel -> viewModel.exploreBundle(selectedItem, showAlert)
                is SessionReportRecentItemViewModel -> viewModel.exploreSession(selectedItem, showAlert)
                is RemoteRecentItemViewModel -> viewModel.exploreRemote(selectedItem, showAlert)
            }
        }

        // This button and the open-bundle button use opposite conditions, so exactly one of them
        // is shown.
        startDiagnosticButton.showWhile(viewModel.hasPrimaryBundleProvided.toProperty())
        // This button takes no file path; it explores the primary bundle the view model already
        // holds.
        startDiagnosticButton.setOnMouseClicked {
            viewModel.explorePrimaryBundle()
        }

        openBundleButton.showWhile(viewModel.hasPrimaryBundleProvided.toProperty().not())
        openBundleButton.setOnMouseClicked {
            // Each click creates a new chooser, shows only files matching bundleExtensionFilter,
            // and opens it over the current window.
            val chooser = FileChooser()
            chooser.title = "Open bundle with test definitions"
            chooser.extensionFilters.add(bundleExtensionFilter)
            val selectedFile = chooser.showOpenDialog(currentWindow)
            // The chooser returns null when the user cancels, and then nothing is explored.
            if (selectedFile != null) {
                // An absolute path is passed, so the result does not depend on the working
                // directory.
                val bundlePath = selectedFile.toPath().toAbsolutePath()
                viewModel.exploreBundle(bundlePath, showAlert)
            }
        }

        // Unlike the two buttons above, this code does not tie this button's visibility to
        // hasPrimaryBundleProvided.
        openSessionReportButton.setOnMouseClicked {
            val chooser = FileChooser()
            chooser.title = "Open existing test session report"
            chooser.extensionFilters.add(sessionReportExtensionFilter)
            val selectedFile = chooser.showOpenDialog(currentWindow)
            if (selectedFile != null) {
                val sessionReportPath = selectedFile.toPath().toAbsolutePath()
                viewModel.exploreSession(sessionReportPath, showAlert)
            }
        }
    }

    /**
     * Centering is queued on the dispatcher rather than run inline. When there is no current
     * window, the view is not centered.
     */
    override fun onNavigated() {
        super.onNavigated()
        currentWindow?.let {
            dispatcher.queue { it.centerOnScreen() }
        }
    }

    /**
     * Declared below init, but init only reads it inside click handlers, which run after
     * construction, by which time it is assigned.
     */
    val showAlert = { msg: String ->
        val alert = Alert(Alert.AlertType.WARNING, msg)
        alert.dialogPane.minHeight = Region.USE_PREF_SIZE
        alert.showAndWait()
        Unit
    }
}
