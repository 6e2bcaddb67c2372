/*
 * Lets the user pick one server connection from a list and then connect, add a connection or
 * cancel. In init, the list's items follow the view model's connection collection, and selection
 * is kept in step both ways in single-selection mode. Three buttons are looked up by fx:id in the
 * loader namespace, checked to be Buttons, and tied to view model actions. The error label mirrors
 * the view model's message. onBeforeShow sets the window title.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.ElementNotFoundException
import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.TypeNotMatchException
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.test.assist.desktop.viewModels.connections.ConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel

import javafx.beans.binding.Bindings
import javafx.fxml.FXML
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.control.ListView
import javafx.scene.control.SelectionMode
import javafx.scene.layout.BorderPane

import tornadofx.bindSelected
import tornadofx.onChange

class ListConnectionsView(
    viewModel: ListConnectionsViewModel,
) : View<ListConnectionsViewModel>(
    viewModel = viewModel,
) {
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    @FXML
    private lateinit var connectionsListView: ListView<ConnectionViewModel>

    @FXML
    private lateinit var errorLabel: Label

    init {
        // The list's items come from a JavaFX property made from the view model's connections, so
        // the view model owns the contents.
        connectionsListView.itemsProperty().bind(viewModel.connections.toJavaFxProperty())
        val selectionModel = connectionsListView.selectionModel
        selectionModel.selectionMode = SelectionMode.SINGLE
        // bindSelected sends the user's selection into selectedConnection. The onChange below
        // sends changes the other way, so a selection made in the view model also moves the
        // highlight in the list.
        connectionsListView.bindSelected(viewModel.selectedConnection)

        viewModel.selectedConnection.onChange { selectionModel.select(it) }

        // Each button is found by fx:id at runtime. A missing id throws ElementNotFoundException,
        // naming the FXML location. An element of another type throws TypeNotMatchException.
        // Either way, a mismatch with the FXML stops construction of the view.
        val addConnectionButton = fxmlLoader.namespace["addConnectionButton"]
            ?: throw ElementNotFoundException("Failed to find element with id: 'addConnectionButton' at '${fxmlLoader.location}'")
        if (addConnectionButton !is Button) {
            throw TypeNotMatchException("The type of the element with id 'addConnectionButton' doesn't match with expected type '${Button::class.qualifiedName}'.")
        }
        addConnectionButton.bindAction(viewModel.addConnectionAction)
        errorLabel.textProperty().bindBidirectional(viewModel.errorMessage)
        val connectButton = fxmlLoader.namespace["connectButton"]
            ?: throw ElementNotFoundException("Failed to find element with id: 'connectButton' at '${fxmlLoader.location}'")
        if (connectButton !is Button) {
            throw TypeNotMatchException("The type of the element with id 'connectButton' doesn't match with expected type '${Button::class.qualifiedName}'.")
        }
        // Only the connect button passes NotAvailableAction.Disable, so it is disabled while
        // connectAction is unavailable. The other buttons keep the default behaviour of
        // bindAction.
        connectButton.bindAction(
            viewModel.connectAction,
            whenNotAvailable = NotAvailableAction.Disable
        )
        val cancelButton = fxmlLoader.namespace["cancelButton"]
            ?: throw ElementNotFoundException("Failed to find element with id: 'cancelButton' at '${fxmlLoader.location}'")
        if (cancelButton !is Button) {
            throw TypeNotMatchException("The type of the element with id 'cancelButton' doesn't match with expected type '${Button::class.qualifiedName}'.")
        }
        cancelButton.bindAction(viewModel.cancelAction)
    }

    override fun onBeforeShow() {
        super.onBeforeShow()
        this.titleProperty.bind(Bindings.createStringBinding({ "Connect to Server" }))
        // The stage title follows this view's fixed title. When there is no current stage, the
        // binding is skipped.
        this.currentStage?.titleProperty()?.bind(titleProperty)
    }
}
