/*
 * Builds a CreateConnectionViewModel from four collaborators, each resolved from the Kodein
 * container through its typed reference, plus the lifetime the caller hands in. The lookups run
 * again on every call, so each view model gets whatever the bindings yield at that moment.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object CreateConnectionViewModelFactory : (BindingKodein<*>, Lifetime) -> CreateConnectionViewModel {
    override fun invoke(bindingKodein: BindingKodein<*>, viewModelLifetime: Lifetime): CreateConnectionViewModel {
        // TT turns the TypeReference subclass into a type token that keeps its type argument at
        // runtime, and Instance resolves that type from the direct container.
        val importServicesProvider: ImportServicesProvider = bindingKodein.dkodein.Instance(TT(CreateConnectionImportServicesProviderType()))
        val connectionsService: ConnectionsService = bindingKodein.dkodein.Instance(TT(CreateConnectionConnectionsServiceType()))
        val applicationConfiguration: ApplicationConfiguration = bindingKodein.dkodein.Instance(TT(CreateConnectionApplicationConfigurationType()))
        val navigationController: ViewModelNavigationController = bindingKodein.dkodein.Instance(TT(CreateConnectionNavigationControllerType()))

        // Arguments are positional, so this order has to match the view model constructor.
        return CreateConnectionViewModel(
            viewModelLifetime,
            importServicesProvider,
            connectionsService,
            applicationConfiguration,
            navigationController
        )
    }
}
