/*
 * Builds a ListConnectionsViewModel from five services resolved out of the Kodein container, plus
 * a lifetime supplied by the caller. It follows the same pattern as the create-connection factory
 * and also supplies an I/O dispatcher.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

@Suppress("ClassName")
internal object ListConnectionsViewModelFactory {
    /**
     * Called with function syntax through the invoke operator. Each call resolves the services
     * again and constructs a new view model.
     */
    operator fun invoke(kodein: BindingKodein<*>, viewModelLifetime: Lifetime): ListConnectionsViewModel {
        val importServicesProvider = kodein.instance<ImportServicesProvider>()
        val connectionsService = kodein.instance<ConnectionsService>()
        val appConfig = kodein.instance<ApplicationConfiguration>()
        val navigationController = kodein.instance<ViewModelNavigationController>()
        // Passed last, after the navigation controller, to match the constructor's parameter
        // order.
        val inputOutputDispatcher = kodein.instance<InputOutputDispatcher>()
        return ListConnectionsViewModel(viewModelLifetime, importServicesProvider, connectionsService, appConfig, navigationController, inputOutputDispatcher)
    }
}
