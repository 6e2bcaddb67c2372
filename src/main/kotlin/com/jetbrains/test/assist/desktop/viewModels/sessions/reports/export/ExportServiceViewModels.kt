package com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.instance
import com.jetbrains.integrations.testrail.exports.TestRailExportService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessions.reports.export.GenericExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultConnectionSettingsProvider
import com.jetbrains.test.assist.desktop.sessions.reports.export.vault.VaultExportService
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

/**
 * The view model that drives this export service on the session report screen, or null for a
 * service the screen has no controls for.
 */
fun GenericExportingService.toViewModel(
    lifetime: Lifetime,
    container: ApplicationContainer,
    mainThreadDispatcher: MainThreadDispatcher,
    ioDispatcher: InputOutputDispatcher
): ExportServiceViewModel<*, *>? = when (this) {
    is AllureExportingService -> AllureExportServiceViewModel(lifetime, this, mainThreadDispatcher, ioDispatcher)
    is VaultExportService -> VaultExportServiceViewModel(this, container.instance<VaultConnectionSettingsProvider>(), mainThreadDispatcher)
    is TestRailExportService -> TestRailExportServiceViewModel(this, mainThreadDispatcher)
    else -> null
}
