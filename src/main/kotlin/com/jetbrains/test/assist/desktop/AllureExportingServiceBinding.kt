/*
 * Creates AllureExportingService from the available test execution statuses provider and the
 * input-output dispatcher, both resolved from Kodein by their declared types. The object serves as
 * the binding's creator function.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * Returns AllureExportingService instance.
 */
internal object AllureExportingServiceBinding : (NoArgSimpleBindingKodein<*>) -> AllureExportingService {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): AllureExportingService {
        val provider: AvailableTestExecutionStatusesProvider = singleton.instance()
        val dispatcher: InputOutputDispatcher = singleton.instance()

        // Argument order must match the constructor: provider first, then dispatcher.
        return AllureExportingService(provider, dispatcher)
    }
}
