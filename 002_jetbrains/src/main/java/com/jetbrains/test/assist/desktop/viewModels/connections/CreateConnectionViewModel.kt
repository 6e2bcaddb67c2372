/*
 * Backs a screen for creating a connection. The user picks one of the available import services
 * and then confirms or cancels. On confirm, the chosen service, held in a reactive optional
 * property, builds connection settings from its collected field values, and those settings are
 * registered with the connections service. Both actions finish by navigating back.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider

class CreateConnectionViewModel(lifetime: Lifetime,
                                importServicesProvider: ImportServicesProvider,
                                val connectionsService: ConnectionsService,
                                configuration: ApplicationConfiguration,
                                viewModelNavigationController: ViewModelNavigationController) : ViewModel(lifetime, configuration, viewModelNavigationController) {

    /**
     * The service list is obtained once, when the model is built, and is not refreshed afterwards.
     */
    val allAvailableServices = importServicesProvider.obtainImportServices().map { ImportServiceViewModel(it) }
    val selectedService: IOptProperty<ImportServiceViewModel> = reactive<ImportServiceViewModel>()

    val createConnectionAction: ActionViewModel = Actions.named("Create") {
        // With nothing selected, no connection is added, but navigation back still happens below.
        selectedService.valueOrNull?.let { service: ImportServiceViewModel ->
            val connectionSettings: ConnectionSettings = service.createConnectionSettings()
            connectionsService.addConnection(connectionSettings)
        }
        navigationController.navigateBack()
    }

    /**
     * Leaves the connections service untouched.
     */
    val cancelAction: ActionViewModel = Actions.named("Cancel") {
        navigationController.navigateBack()
    }
}
