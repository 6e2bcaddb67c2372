/*
 * Runtime Kodein type token naming SessionReportExportingServicesProvider for binding or retrieval
 * in the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.SessionReportExportingServicesProvider
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind20 : TypeReference<SessionReportExportingServicesProvider>()
