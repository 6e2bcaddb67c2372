/*
 * Lets the user pick a server connection from a list and act on it. The init block binds the list
 * items to the view model's connections and keeps the single selected item in step with the view
 * model in both directions. It also attaches the add, connect and cancel buttons, found by id, to
 * the matching actions. The error label mirrors the view model's error message. Before each
 * showing, the view sets a fixed title and passes it to the stage if one exists.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.NotAvailableAction
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.element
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
import tornadofx.fxml
import tornadofx.onChange

class ListConnectionsView(viewModel: ListConnectionsViewModel) : View<ListConnectionsViewModel>(viewModel) {
    override val root: BorderPane by fxml(hasControllerAttribute = true)

    @FXML
    private lateinit var connectionsListView: ListView<ConnectionViewModel>

    @FXML
    private lateinit var errorLabel: Label

    override fun onBeforeShow() {
        super.onBeforeShow()

        // set view properties
        titleProperty.bind(Bindings.createStringBinding({ "Connect to Server" }))
        // setting stage title if exists
        currentStage?.titleProperty()?.bind(titleProperty)
    }

    init {
        connectionsListView.itemsProperty().bind(viewModel.connections.toJavaFxProperty())
        connectionsListView.selectionModel.selectionMode = SelectionMode.SINGLE
        connectionsListView.bindSelected(viewModel.selectedConnection)
        // bindSelected pushes the list's selection into the view model, and this listener carries
        // selections made by the view model back into the list.
        viewModel.selectedConnection.onChange(connectionsListView.selectionModel::select)

        val addConnectionButton = element<Button>("addConnectionButton")
        addConnectionButton.bindAction(viewModel.addConnectionAction)

        errorLabel.textProperty().bindBidirectional(viewModel.errorMessage)

        val connectButton = element<Button>("connectButton")
        // Unlike the other buttons, connect is disabled while its action is not available.
        connectButton.bindAction(viewModel.connectAction, NotAvailableAction.Disable)

        val cancelButton = element<Button>("cancelButton")
        cancelButton.bindAction(viewModel.cancelAction)
    }
}
