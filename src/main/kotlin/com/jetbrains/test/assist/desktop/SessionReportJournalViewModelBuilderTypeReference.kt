/*
 * Subclassing Kodein's TypeReference captures SessionReportJournalViewModelBuilder as a runtime
 * type token for lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class SessionReportJournalViewModelBuilderTypeReference : TypeReference<SessionReportJournalViewModelBuilder>()
