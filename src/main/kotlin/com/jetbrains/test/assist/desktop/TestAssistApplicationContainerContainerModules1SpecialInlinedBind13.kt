/*
 * Runtime Kodein type token naming SessionReportJournalViewModelBuilder for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind13 : TypeReference<SessionReportJournalViewModelBuilder>()
