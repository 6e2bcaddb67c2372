/*
 * Shared service id used both by AllureExportingService.id and by the connection in
 * AllureExportSettings.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.allure

import com.jetbrains.services.ServiceId

val ALLURE_SERVICE_ID = ServiceId("Allure")
