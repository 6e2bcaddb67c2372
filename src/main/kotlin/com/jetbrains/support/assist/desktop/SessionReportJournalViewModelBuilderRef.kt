/*
 * Kodein type token capturing SessionReportJournalViewModelBuilder in its superclass signature so
 * it can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.TypeReference

class SessionReportJournalViewModelBuilderRef: TypeReference<SessionReportJournalViewModelBuilder>()
