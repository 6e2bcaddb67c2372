/*
 * Runtime Kodein type token naming SessionReportViewModel for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind9 : TypeReference<SessionReportViewModel>()
