/*
 * Captures AllureExportingService as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.allure.AllureExportingService

import org.kodein.di.TypeReference

internal class AllureExportingServiceType : TypeReference<AllureExportingService>()
