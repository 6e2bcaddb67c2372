/*
 * Captures TestRailImportService as a runtime type token through TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.imports.TestRailImportService
import org.kodein.di.TypeReference

class ContainerModulesSingletonType11 : TypeReference<TestRailImportService>()
