/*
 * Builds an ImportTestPlanViewModel for one test plan. The caller supplies the lifetime, import
 * service, connection settings and plan descriptor. Configuration, navigation, the icon service
 * and the main-thread and input-output dispatchers come from the Kodein binding context.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.TmsTestPlanDescriptor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

internal object ImportTestPlanViewModelFactory {
    /**
     * The operator lets callers write ImportTestPlanViewModelFactory(...); each call asks the
     * container for its services again and returns a new view model.
     */
    operator fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        importService: ImportService,
        connectionSettings: ConnectionSettings,
        tmsTestPlanDescriptor: TmsTestPlanDescriptor
    ): ImportTestPlanViewModel {
        // Arguments are passed by position, so this order must match the ImportTestPlanViewModel
        // constructor parameters exactly.
        return ImportTestPlanViewModel(
            viewModelLifetime,
            factory.instance<ApplicationConfiguration>(),
            factory.instance<ViewModelNavigationController>(),
            importService,
            connectionSettings,
            tmsTestPlanDescriptor,
            factory.instance<TestElementIconService>(),
            factory.instance<MainThreadDispatcher>(),
            factory.instance<InputOutputDispatcher>()
        )
    }
}
