/*
 * Captures TestRailExportService as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.exports.TestRailExportService

import org.kodein.di.TypeReference

internal class TestRailExportServiceType : TypeReference<TestRailExportService>()
