/*
 * No-argument Kodein binding that returns a new SessionReportJournalViewModelBuilder on each call,
 * without resolving anything from the binding context.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SessionReportJournalViewModelBuilderFactory: (NoArgSimpleBindingKodein<*>) -> SessionReportJournalViewModelBuilder {
  override fun invoke(factory: NoArgSimpleBindingKodein<*>): SessionReportJournalViewModelBuilder =
    SessionReportJournalViewModelBuilder()

}
