/*
 * Drives a create-connection screen: it lists a model for each import service the provider
 * returns, tracks the chosen one, and offers Create and Cancel. Create asks the selected model to
 * build settings from its collected field values, adds them to the connections service, then
 * navigates back; Cancel only navigates back.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider

class CreateConnectionViewModel(
  lifetime: Lifetime,
  importServicesProvider: ImportServicesProvider,
  val connectionsService: ConnectionsService,
  configuration: ApplicationConfiguration,
  viewModelNavigationController: ViewModelNavigationController
) : ViewModel(lifetime, configuration, viewModelNavigationController) {
  /**
   * Built once at construction, so this list is never refreshed.
   */
  val allAvailableServices: List<ImportServiceViewModel> = importServicesProvider.obtainImportServices().map { ImportServiceViewModel(it) }
  /**
   * Starts empty; with nothing selected, Create adds nothing.
   */
  val selectedService: IOptProperty<ImportServiceViewModel> = reactive()
  val createConnectionAction: ActionViewModel = Actions.named("Create") {
    selectedService.valueOrNull?.let {
      val connectionSettings = it.createConnectionSettings()
      connectionsService.addConnection(connectionSettings)
    }
    // Runs with or without a selection, but is skipped if building or adding the connection
    // throws.
    navigationController.navigateBack()
  }
  val cancelAction: ActionViewModel = Actions.named("Cancel") {
    navigationController.navigateBack()
  }
}
