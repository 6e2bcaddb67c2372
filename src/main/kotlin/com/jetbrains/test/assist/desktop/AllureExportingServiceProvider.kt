/*
 * Creates the Allure export service for a Kodein binding, resolving both constructor arguments
 * from the container by the parameter types they fill.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object AllureExportingServiceProvider : (NoArgSimpleBindingKodein<*>) -> AllureExportingService {
    override fun invoke(context: NoArgSimpleBindingKodein<*>): AllureExportingService = AllureExportingService(
        context.instance(), context.instance()
    )
}
