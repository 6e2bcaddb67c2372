/*
 * Runtime Kodein type token naming GenericExportingService for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.sessions.reports.export.GenericExportingService
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind21 : TypeReference<GenericExportingService>()
