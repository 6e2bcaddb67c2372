/*
 * Captures TestAssistFileSystemXmlPreferencesFactory as a runtime type token so Kodein can bind or
 * retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory

import org.kodein.di.TypeReference

internal class TestAssistFileSystemXmlPreferencesFactoryType : TypeReference<TestAssistFileSystemXmlPreferencesFactory>()
