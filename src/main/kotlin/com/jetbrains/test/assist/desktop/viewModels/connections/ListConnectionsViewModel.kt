/*
 * Backs the saved-connections screen. readyToGo rebuilds the list from every import service and
 * selects the first entry. connectAction queues connectSuspend on the I/O dispatcher for the
 * selected connection, and that either navigates onward or fills errorMessage.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import javafx.beans.property.Property
import javafx.beans.property.SimpleObjectProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList

class ListConnectionsViewModel(
    lifetime: Lifetime,
    private val importServicesProvider: ImportServicesProvider,
    private val connectionsService: ConnectionsService,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val ioDispatcher: InputOutputDispatcher
) : ViewModel(lifetime, configuration, navigationController) {

    val selectedConnection = SimpleObjectProperty<ConnectionViewModel>()
    val connections: ObservableList<ConnectionViewModel> = FXCollections.observableArrayList<ConnectionViewModel>()
    val addConnectionAction = Actions.untitled {
        navigationController.navigateTo { lt -> viewModel<CreateConnectionViewModel>(lt) }
    }
    val errorMessage: Property<String> = SimpleObjectProperty()

    /**
     * Guarded by selectedConnection.isNotNull, which the body relies on when it reads the
     * selection.
     */
    val connectAction = Actions.named("Connect", selectedConnection.isNotNull) {
        val selected = selectedConnection.get()
        // The connection is validated by the import service it belongs to
        val importService = importServicesProvider.obtainImportServices()
            .first { it.id == selected.relatedServiceId }
        val connection = selected.item
        // The work is queued on the I/O dispatcher rather than run in the action handler, and this
        // view model is passed along so failures can reach errorMessage.
        ioDispatcher.queue {
            connectSuspend(this@ListConnectionsViewModel, navigationController, importService, connection)
        }
    }

    val cancelAction = Actions.named("Cancel") {
        this.navigationController.navigateBack()
    }

    override fun readyToGo() {
        super.readyToGo()

        // Cleared first so that calling readyToGo again does not append duplicates.
        connections.clear()

        // Sorted by service id, then display text: Prod and Alpha under service b and Dev under
        // service a come out as Dev, Alpha, Prod.
        connections += importServicesProvider.obtainImportServices()
            .asSequence()
            .flatMap { connectionsService.getConnections(it.id).asSequence() }
            .map { ConnectionViewModel(it) }
            .sortedWith(compareBy(ConnectionViewModel::relatedServiceId, ConnectionViewModel::toString))

        // With an empty list, selectedConnection keeps whatever value it already had.
        connections.firstOrNull()?.let {
            selectedConnection.set(it)
        }

        // Clears any message left from an earlier failed connect attempt.
        errorMessage.value = null
    }
}
