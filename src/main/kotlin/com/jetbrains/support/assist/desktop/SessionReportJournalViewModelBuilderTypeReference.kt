/*
 * A Kodein TypeReference subclass whose generic superclass keeps
 * SessionReportJournalViewModelBuilder readable at runtime for resolution.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.TypeReference

class SessionReportJournalViewModelBuilderTypeReference : TypeReference<SessionReportJournalViewModelBuilder>()
