/*
 * Captures TestAssistFileSystemXmlPreferencesFactory, the type that
 * ContainerModulesSingletonFactory1 produces, as a runtime type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import org.kodein.di.TypeReference

class ContainerModulesSingletonType1 : TypeReference<TestAssistFileSystemXmlPreferencesFactory>()
