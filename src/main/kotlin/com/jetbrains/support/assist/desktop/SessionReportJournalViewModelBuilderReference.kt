package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.TypeReference

/**
 * [SessionReportJournalViewModelBuilder] instance.
 */
class SessionReportJournalViewModelBuilderReference :
    TypeReference<SessionReportJournalViewModelBuilder>()
