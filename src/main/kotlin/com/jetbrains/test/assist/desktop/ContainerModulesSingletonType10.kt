/*
 * Captures TestRailExportService as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.exports.TestRailExportService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType10 : TypeReference<TestRailExportService>()
