/*
 * Kodein type token that keeps SessionReportJournalViewModelBuilder's full type readable at
 * runtime, despite the JVM's erasure of generic type arguments.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.TypeReference

internal class SessionReportJournalViewModelBuilderTypeRef : TypeReference<SessionReportJournalViewModelBuilder>()
