/*
 * Defines a no-argument Kodein binding body that builds a new SessionReportJournalViewModelBuilder
 * each run, resolving nothing from the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.bindings.NoArgSimpleBindingKodein

private val SESSION_REPORT_JOURNAL_VIEW_MODEL_BUILDER_FACTORY: NoArgSimpleBindingKodein<*>.() -> SessionReportJournalViewModelBuilder = {
    SessionReportJournalViewModelBuilder()
}
