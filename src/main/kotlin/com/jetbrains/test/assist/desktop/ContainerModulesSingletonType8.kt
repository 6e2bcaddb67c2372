/*
 * Captures AllureExportingService as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType8 : TypeReference<AllureExportingService>()
