/*
 * Subclasses Kodein's TypeReference so the SessionReportJournalViewModelBuilder type argument
 * survives erasure for binding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class SessionReportJournalViewModelBuilderType : TypeReference<SessionReportJournalViewModelBuilder>()
