/*
 * Puts the session view model's skipAction into the given property once per call. The value is not
 * bound, so it stays until the next call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class SkipActionSetter(private val result: Property<*>) : (GuidedTestSessionViewModel) -> Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        (result as Property<Any?>).setValue(viewModel.skipAction)
    }
}
