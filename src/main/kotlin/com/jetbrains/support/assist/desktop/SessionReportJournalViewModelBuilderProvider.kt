/*
 * Lets the DI container produce a SessionReportJournalViewModelBuilder through a no-argument
 * binding.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.SessionReportJournalViewModelBuilder
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The view model builder provider for the DI container.
 */
internal object SessionReportJournalViewModelBuilderProvider : (NoArgSimpleBindingKodein<*>) ->
SessionReportJournalViewModelBuilder {
    /**
     * The builder takes no dependencies, so the binding context is ignored and every call
     * constructs a new instance.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<*>): SessionReportJournalViewModelBuilder =
            SessionReportJournalViewModelBuilder()
}
