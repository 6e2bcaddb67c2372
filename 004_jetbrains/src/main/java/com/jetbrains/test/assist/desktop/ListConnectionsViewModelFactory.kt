/*
 * Assembles a ListConnectionsViewModel from the lifetime supplied by its caller and five services
 * resolved from the Kodein container. The path matches the create-connection factory except for
 * the extra input/output dispatcher, which is looked up last and passed last.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * Kotlin treats this plain function type as interchangeable with BindingKodein<*>.(Lifetime) ->
 * ListConnectionsViewModel, so the singleton can stand in wherever such a receiver lambda is
 * expected.
 */
internal object ListConnectionsViewModelFactory : (BindingKodein<*>, Lifetime) -> ListConnectionsViewModel {
    override fun invoke(bindingKodein: BindingKodein<*>, viewModelLifetime: Lifetime): ListConnectionsViewModel {
        val importServicesProvider: ImportServicesProvider = bindingKodein.dkodein.Instance(TT(ListConnectionsImportServicesProviderType()))
        val connectionsService: ConnectionsService = bindingKodein.dkodein.Instance(TT(ListConnectionsConnectionsServiceType()))
        val applicationConfiguration: ApplicationConfiguration = bindingKodein.dkodein.Instance(TT(ListConnectionsApplicationConfigurationType()))
        val navigationController: ViewModelNavigationController = bindingKodein.dkodein.Instance(TT(ListConnectionsNavigationControllerType()))
        val inputOutputDispatcher: InputOutputDispatcher = bindingKodein.dkodein.Instance(TT(ListConnectionsInputOutputDispatcherType()))
        // The lifetime passes through untouched, and this factory neither ends it nor attaches
        // anything to it.
        return ListConnectionsViewModel(
            viewModelLifetime,
            importServicesProvider,
            connectionsService,
            applicationConfiguration,
            navigationController,
            inputOutputDispatcher
        )
    }
}
