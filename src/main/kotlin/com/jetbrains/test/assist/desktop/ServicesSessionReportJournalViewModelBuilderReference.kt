/*
 * Captures SessionReportJournalViewModelBuilder through the TypeReference superclass type
 * argument, so Kodein can resolve that binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class ServicesSessionReportJournalViewModelBuilderReference: TypeReference<SessionReportJournalViewModelBuilder>()
