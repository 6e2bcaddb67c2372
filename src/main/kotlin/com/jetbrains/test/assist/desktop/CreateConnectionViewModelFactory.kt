/*
 * Builds a CreateConnectionViewModel from four services resolved out of the Kodein container, plus
 * a lifetime supplied by the caller.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.import_.ImportServicesProvider
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

@Suppress("ClassName")
internal object CreateConnectionViewModelFactory {
    /**
     * The invoke operator lets callers write CreateConnectionViewModelFactory(kodein, lifetime).
     * Only the lifetime comes from the caller, so it sets how long the view model lives.
     */
    operator fun invoke(kodein: BindingKodein<*>, viewModelLifetime: Lifetime): CreateConnectionViewModel {
        val importServicesProvider = kodein.instance<ImportServicesProvider>()
        val connectionsService = kodein.instance<ConnectionsService>()
        val appConfig = kodein.instance<ApplicationConfiguration>()
        val navigationController = kodein.instance<ViewModelNavigationController>()
        // The arguments are positional, so they must stay in the constructor's parameter order.
        return CreateConnectionViewModel(viewModelLifetime, importServicesProvider, connectionsService, appConfig, navigationController)
    }
}
