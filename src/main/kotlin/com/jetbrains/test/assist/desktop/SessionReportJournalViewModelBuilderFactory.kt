/*
 * Returns a new SessionReportJournalViewModelBuilder on each invocation and leaves the binding
 * receiver unused. Its signature fits a Kodein binding that takes no argument, so any sharing of
 * the builder depends on how it is bound.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder

import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SessionReportJournalViewModelBuilderFactory : (NoArgSimpleBindingKodein<*>) -> SessionReportJournalViewModelBuilder {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): SessionReportJournalViewModelBuilder {
        return SessionReportJournalViewModelBuilder()
    }
}
