/*
 * Captures SessionReportJournalViewModelBuilder as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

class ContainerModulesSingletonType2 : TypeReference<SessionReportJournalViewModelBuilder>()
