/*
 * Builds an ImportTestPlanViewModel for one test plan. The caller passes the binding context,
 * lifetime, ImportService, ConnectionSettings and TmsTestPlan, and these go through unchanged.
 * invoke resolves the configuration, navigation controller, icon service and both dispatchers from
 * the Kodein container via the private instance helper, using one TypeReference subclass per type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.BindingKodein

// Resolves an untagged binding through the captured type reference.
private fun <T : Any> instance(factory: BindingKodein<*>, reference: TypeReference<T>): T =
    (factory as DKodeinAware).dkodein.Instance(TT(reference), null)

/**
 * A stateless object implementing a five-argument function type, so it can be passed wherever a
 * factory with that signature is expected.
 */
internal object ImportTestPlanViewModelFactory:
    (BindingKodein<*>, Lifetime, ImportService, ConnectionSettings, TmsTestPlan) -> ImportTestPlanViewModel {
    // The three domain arguments come from the caller rather than the container, so each built
    // view model can target a different service, connection and plan.
    override fun invoke(
        factory: BindingKodein<*>,
        viewModelLifetime: Lifetime,
        importService: ImportService,
        connectionSettings: ConnectionSettings,
        tmsTestPlan: TmsTestPlan,
    ): ImportTestPlanViewModel {
        // Each lookup uses a null tag, so the bound types must be untagged. The cast in instance
        // throws ClassCastException when the context is not DKodeinAware, and this surfaces here
        // at construction time.
        return ImportTestPlanViewModel(
            viewModelLifetime = viewModelLifetime,
            applicationConfiguration = instance<ApplicationConfiguration>(
                factory, ImportTestPlanApplicationConfigurationReference()
            ),
            viewModelNavigationController = instance<ViewModelNavigationController>(
                factory, ImportTestPlanViewModelNavigationControllerReference()
            ),
            importService = importService,
            connectionSettings = connectionSettings,
            tmsTestPlan = tmsTestPlan,
            testElementIconService = instance<TestElementIconService>(
                factory, ImportTestPlanTestElementIconServiceReference()
            ),
            mainThreadDispatcher = instance<MainThreadDispatcher>(factory, ImportTestPlanMainThreadDispatcherReference()),
            ioDispatcher = instance<InputOutputDispatcher>(factory, ImportTestPlanInputOutputDispatcherReference()),
        )
    }

}
