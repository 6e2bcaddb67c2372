/*
 * Assembles TestRailExportService from four dependencies pulled out of Kodein: JSON serialization,
 * connections, the provider of available test execution statuses, and the input-output dispatcher.
 * Each is resolved by the type declared on its local variable, then passed to the constructor in
 * that same order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionsService
import com.jetbrains.integrations.testrail.exports.TestRailExportService
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * TestRailExportService instance provider.
 */
internal object TestRailExportServiceBinding : (NoArgSimpleBindingKodein<*>) -> TestRailExportService {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): TestRailExportService {
        val jsonSerializationService: JsonSerializationService = singleton.instance()
        // Typed as the ConnectionsService interface, so whatever implementation is bound to that
        // type is used, not a specific class.
        val connectionsService: ConnectionsService = singleton.instance()
        val availableTestExecutionStatusesProvider: AvailableTestExecutionStatusesProvider = singleton.instance()
        val dispatcher: InputOutputDispatcher = singleton.instance()

        return TestRailExportService(
            jsonSerializationService,
            connectionsService,
            availableTestExecutionStatusesProvider,
            dispatcher
        )
    }
}
