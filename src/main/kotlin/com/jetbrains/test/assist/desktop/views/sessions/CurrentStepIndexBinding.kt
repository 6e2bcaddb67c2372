/*
 * Binds the given property to the session view model's currentStepZeroBasedIndex, so it keeps
 * following that index as it changes. Each call moves the binding to the view model passed in.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class CurrentStepIndexBinding(val result: Property<*>): (GuidedTestSessionViewModel)->Unit  {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        val nested = viewModel.currentStepZeroBasedIndex
        // Drop the binding to any earlier view model first, so that result follows only the latest
        // one.
        result.unbind()
        (result as Property<Any?>).bind(nested)
    }
}
