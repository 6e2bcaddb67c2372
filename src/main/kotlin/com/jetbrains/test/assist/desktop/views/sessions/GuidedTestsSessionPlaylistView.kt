/*
 * Builds a JavaFX screen from an FXML layout and wires its named controls one way to the playlist
 * view model. A back button runs the go-back action, two labels show the session name and the
 * running time, and three lists show completed, active and remaining tests, each drawn with
 * PlaylistListViewCell.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.layout.Pane
import javafx.util.Callback

import tornadofx.toProperty

class GuidedTestsSessionPlaylistView(viewModel: GuidedTestsSessionPlaylistViewModel) :
    View<GuidedTestsSessionPlaylistViewModel>(viewModel) {

    /**
     * The root comes from the FXML layout, so the names passed to element below must match
     * controls in that layout.
     */
    override val root: Pane by fxml(hasControllerAttribute = true)

    init {
        element<MenuBar>("menuBar") {
            // Where the platform has a global menu bar, the menu appears there rather than inside
            // the window.
            isUseSystemMenuBar = true
        }

        element<Button>("backButton") {
            bindAction(viewModel.goBackAction, captionOverride = "Back")
        }
        element<Label>("currentSessionTitleLabel") {
            // Once bound, the label text cannot be set directly; JavaFX throws if code tries.
            textProperty().bind(viewModel.sessionName.toJavaFxProperty())
        }
        element<Label>("stopwatchLabel") {
            textProperty().bind(viewModel.currentTime.toJavaFxProperty())
        }
        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("completedTestsListView") {
            itemsProperty().bind(viewModel.completedTests.toProperty())
            // JavaFX calls this factory for each cell it creates, so each visible row gets its own
            // cell instance.
            cellFactory = Callback {
                PlaylistListViewCell()
            }
        }
        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("activeTestsListView") {
            itemsProperty().bind(viewModel.activeTests.toProperty())
            cellFactory = Callback {
                PlaylistListViewCell()
            }
        }
        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("remainingTestsListView") {
            itemsProperty().bind(viewModel.remainingTests.toProperty())
            cellFactory = Callback {
                PlaylistListViewCell()
            }
        }
    }
}
