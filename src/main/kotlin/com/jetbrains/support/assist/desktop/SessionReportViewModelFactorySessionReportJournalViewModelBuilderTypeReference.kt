/*
 * Captures SessionReportJournalViewModelBuilder, the type looked up for the factory's
 * viewModelBuilder constructor argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class SessionReportViewModelFactorySessionReportJournalViewModelBuilderTypeReference : TypeReference<SessionReportJournalViewModelBuilder>()
