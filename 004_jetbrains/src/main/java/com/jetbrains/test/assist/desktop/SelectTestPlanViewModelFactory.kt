/*
 * Creates a SelectTestPlanViewModel from two kinds of input. The lifetime, import service and
 * connection settings arrive as call arguments. The configuration, the navigation controller and
 * both dispatchers are resolved from the Kodein container. Unlike the other view model factories,
 * it requests no ImportServicesProvider or ConnectionsService, so the caller must already hold the
 * chosen import service and connection settings.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object SelectTestPlanViewModelFactory : (BindingKodein<*>, Lifetime, ImportService, ConnectionSettings) -> SelectTestPlanViewModel {
    override fun invoke(
        bindingKodein: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        importService: ImportService,
        connectionSettings: ConnectionSettings,
    ): SelectTestPlanViewModel {
        // All four lookups finish before construction begins, so a lookup that fails stops the
        // call before any view model exists.
        val applicationConfiguration: ApplicationConfiguration = bindingKodein.dkodein.Instance(TT(SelectTestPlanApplicationConfigurationType()))
        val navigationController: ViewModelNavigationController = bindingKodein.dkodein.Instance(TT(SelectTestPlanNavigationControllerType()))
        val mainThreadDispatcher: MainThreadDispatcher = bindingKodein.dkodein.Instance(TT(SelectTestPlanMainThreadDispatcherType()))
        val inputOutputDispatcher: InputOutputDispatcher = bindingKodein.dkodein.Instance(TT(SelectTestPlanInputOutputDispatcherType()))
        return SelectTestPlanViewModel(
            viewModelLifetime,
            applicationConfiguration,
            navigationController,
            importService,
            connectionSettings,
            mainThreadDispatcher,
            inputOutputDispatcher
        )
    }
}
