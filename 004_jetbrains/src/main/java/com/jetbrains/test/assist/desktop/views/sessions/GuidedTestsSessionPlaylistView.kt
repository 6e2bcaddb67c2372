/*
 * Builds the playlist screen for a guided test session from an FXML layout that declares its own
 * controller, then connects named nodes to the view model. A private helper finds each node by
 * fx:id and fails early with a specific exception when the id is missing or the node has the wrong
 * type. The back button, the session title, the stopwatch and three test lists (completed, active,
 * remaining) are all fed from the view model.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.ElementNotFoundException
import com.jetbrains.assist.desktop.views.TypeNotMatchException
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistItemViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.MenuBar
import javafx.scene.layout.Pane

import tornadofx.UIComponent
import tornadofx.fxml
import tornadofx.toProperty

// Looks up a node from the loaded FXML namespace by its fx:id and checks its type.
private inline fun <reified T : Any> UIComponent.element(fxid: String): T {
    // An absent id gives null here, and so does an id mapped to null, so both cases reach the
    // throw.
    val component = fxmlLoader.namespace.getOrDefault(fxid, null)
        ?: throw ElementNotFoundException("Failed to find element with id: '$fxid' at '${fxmlLoader.location}'")
    // Because T is reified, the check uses the requested class, but generic arguments are erased:
    // ListView<X> is checked only as ListView.
    if (component !is T) {
        throw TypeNotMatchException("The type of the element with id '$fxid' doesn't match with expected type '${T::class.qualifiedName}'.")
    }
    return component
}

class GuidedTestsSessionPlaylistView(viewModel: GuidedTestsSessionPlaylistViewModel) : View<GuidedTestsSessionPlaylistViewModel>(viewModel) {
    override val root: Pane by fxml(hasControllerAttribute = true)

    init {
        val menuBar = element<MenuBar>("menuBar")
        // Moves the menu bar into the operating system's menu bar on platforms that support one.
        menuBar.useSystemMenuBar = true

        element<Button>("backButton").bindAction(viewModel.goBackAction)
        // These bindings are one-way, so the label text follows the view model and cannot be set
        // directly while bound.
        element<Label>("currentSessionTitleLabel").textProperty().bind(viewModel.sessionName.toJavaFxProperty())
        element<Label>("stopwatchLabel").textProperty().bind(viewModel.currentTime.toJavaFxProperty())

        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("completedTestsListView").apply {
            itemsProperty().bind(viewModel.completedTests.toProperty())
            // The cell factory is called per visible cell, so each call must return a new cell
            // instance.
            setCellFactory {
                PlaylistListViewCell()
            }
        }

        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("activeTestsListView").apply {
            itemsProperty().bind(viewModel.activeTests.toProperty())
            setCellFactory {
                PlaylistListViewCell()
            }
        }

        element<ListView<GuidedTestsSessionPlaylistItemViewModel>>("remainingTestsListView").apply {
            itemsProperty().bind(viewModel.remainingTests.toProperty())
            setCellFactory {
                PlaylistListViewCell()
            }
        }
    }
}
