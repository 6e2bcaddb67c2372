/*
 * Checks a saved connection through the import service it belongs to. On success it navigates to
 * the test plan selection view model for that connection, with clearHistory set to false. On
 * failure it writes the error text into the list view model's errorMessage property.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.test.assist.desktop.selectTestPlanViewModel
import kotlinx.coroutines.Dispatchers

internal suspend fun connectSuspend(
    viewModel: ListConnectionsViewModel,
    navigationController: ViewModelNavigationController,
    importService: ImportService,
    connection: ConnectionSettings
) {
    // Both callbacks change UI state (navigation and a JavaFX property), and the Main dispatcher
    // is passed to validateConnection along with them.
    importService.validateConnection(
        connection,
        Dispatchers.Main,
        {
            navigationController.navigateTo(
                clearHistory = false
            ) { viewModelLifetime ->
                selectTestPlanViewModel(viewModelLifetime, importService, connection)
            }
        },
        { errorMessage ->
            viewModel.errorMessage.value = errorMessage
        }
    )
}
