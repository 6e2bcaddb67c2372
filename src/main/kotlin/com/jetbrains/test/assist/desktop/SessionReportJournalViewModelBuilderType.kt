/*
 * Public runtime type token for SessionReportJournalViewModelBuilder, used to key Kodein bindings
 * and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.TypeReference

class SessionReportJournalViewModelBuilderType : TypeReference<SessionReportJournalViewModelBuilder>()
