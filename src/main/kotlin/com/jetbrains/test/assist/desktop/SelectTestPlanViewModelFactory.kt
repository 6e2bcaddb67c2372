/*
 * Builds a SelectTestPlanViewModel for a chosen import service and connection. The caller supplies
 * those two and the lifetime. The container supplies the configuration, the navigation controller
 * and both dispatchers.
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
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

@Suppress("ClassName")
internal object SelectTestPlanViewModelFactory {
    /**
     * The import service and connection settings are parameters, not resolved values, so the
     * container needs no binding for them.
     */
    operator fun invoke(kodein: BindingKodein<*>, viewModelLifetime: Lifetime, importService: ImportService, connectionSettings: ConnectionSettings): SelectTestPlanViewModel {
        val appConfig = kodein.instance<ApplicationConfiguration>()
        val viewModelNavigationController = kodein.instance<ViewModelNavigationController>()
        val mainThreadDispatcher = kodein.instance<MainThreadDispatcher>()
        val inputOutputDispatcher = kodein.instance<InputOutputDispatcher>()
        // The caller's two arguments sit between the navigation controller and the dispatchers,
        // and this order must match the constructor.
        return SelectTestPlanViewModel(viewModelLifetime, appConfig, viewModelNavigationController, importService, connectionSettings, mainThreadDispatcher, inputOutputDispatcher)
    }
}
