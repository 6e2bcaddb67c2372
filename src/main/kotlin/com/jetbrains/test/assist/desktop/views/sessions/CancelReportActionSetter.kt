/*
 * Puts the session view model's cancelReportAction into the given property as a plain value at
 * call time, with no binding, so each new view model needs another call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class CancelReportActionSetter(private val result: Property<*>) : (GuidedTestSessionViewModel) -> Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        (result as Property<Any?>).setValue(viewModel.cancelReportAction)
    }
}
