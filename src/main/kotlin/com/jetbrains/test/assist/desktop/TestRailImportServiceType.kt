/*
 * Captures TestRailImportService as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.imports.TestRailImportService

import org.kodein.di.TypeReference

internal class TestRailImportServiceType : TypeReference<TestRailImportService>()
