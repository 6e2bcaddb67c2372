/*
 * Stores the session view model's submitReportAction in the given property at call time. It is a
 * plain value with no binding.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class SubmitReportActionSetter(private val result: Property<*>) : (GuidedTestSessionViewModel) -> Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        (result as Property<Any?>).setValue(viewModel.submitReportAction)
    }
}
