/*
 * Extends a session report with an observable completion flag that may be null, a source of
 * completion requests carrying a journal service, and complete().
 */
package com.jetbrains.test.assist.model.sessions.reports

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.test.assist.model.journaling.JournalModificationService

interface IInMemorySessionReport : SessionReport {
    val isCompleted: IPropertyView<Boolean?>

    val onCompletionRequested: ISource<JournalModificationService>

    fun complete()
}
