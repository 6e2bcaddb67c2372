/*
 * Shows the saved connections of every import service, lets the user pick one, and either connects
 * with it, opens the screen for adding a new one, or goes back. readyToGo rebuilds the list each
 * time it runs, selects the first entry and clears any earlier error. Connecting finds the import
 * service whose id matches the selected connection's serviceId and queues its validation on the IO
 * dispatcher. On success it navigates to test plan selection for that service and connection; on
 * failure it puts the returned message into errorMessage.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.selectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import javafx.beans.property.Property
import javafx.beans.property.SimpleObjectProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import kotlinx.coroutines.Dispatchers

class ListConnectionsViewModel(
    lifetime: Lifetime,
    private val importServicesProvider: ImportServicesProvider,
    private val connectionsService: ConnectionsService,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val ioDispatcher: InputOutputDispatcher,
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * Empty until readyToGo finds at least one connection; connectAction is enabled only while
     * this holds a value.
     */
    val selectedConnection: SimpleObjectProperty<ConnectionViewModel> = SimpleObjectProperty()

    val connections: ObservableList<ConnectionViewModel> = FXCollections.observableArrayList()

    val addConnectionAction: ActionViewModel = Actions.untitled {
        navigationController.navigateTo(false, false) { lt ->
            viewModel<CreateConnectionViewModel>(lt)
        }
    }

    val errorMessage: Property<String> = SimpleObjectProperty()

    val connectAction: ActionViewModel = Actions.named("Connect", selectedConnection.isNotNull()) {
        // If nothing is selected, or no import service has the connection's serviceId, the action
        // does nothing and errorMessage keeps its current value.
        selectedConnection.value?.item?.let { connection ->
            val targetService = importServicesProvider.obtainImportServices().find { it.id == connection.serviceId }
            targetService?.let {
                ioDispatcher.queue {
                    // Passes Dispatchers.Main along with a success callback and a failure callback
                    // that receives a message.
                    it.validateConnection(connection, Dispatchers.Main, {
                        // Connection is valid,
                        // switch to selection of test plan
                        navigationController.navigateTo(false, false) { viewModelLifetime ->
                            selectTestPlanViewModel(viewModelLifetime, it, connection)
                        }
                    }, { message ->
                        errorMessage.value = message
                    })
                }
            }
        }
    }

    val cancelAction: ActionViewModel = Actions.named("Cancel") {
        this.navigationController.navigateBack()
    }

    override fun readyToGo() {
        super.readyToGo()

        // Cleared first so that repeated calls do not add the same connections twice.
        connections.clear()
        // This local name shadows the property. The sequence is lazy, so getConnections runs only
        // when addAll consumes it. Entries are sorted by relatedServiceId, and entries with the
        // same relatedServiceId are ordered by toString.
        val connections = importServicesProvider.obtainImportServices()
            .asSequence()
            .flatMap { service -> connectionsService.getConnections(service.id).asSequence() }
            .map { ConnectionViewModel(it) }
            .sortedWith(compareBy(ConnectionViewModel::relatedServiceId, ConnectionViewModel::toString))
        this.connections.addAll(connections)
        val firstConnection = this.connections.firstOrNull()
        if (firstConnection != null) {
            selectedConnection.value = firstConnection
        }
        // Clears a failure message left over from an earlier attempt.
        errorMessage.value = null
    }
}
