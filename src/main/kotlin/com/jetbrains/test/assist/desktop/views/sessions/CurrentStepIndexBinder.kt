/*
 * Binds the given property one-way to the string form of a session's current step index, replacing
 * the earlier binding; a non-session argument makes the cast throw.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property

class CurrentStepIndexBinder(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(viewModel: Any) {
        viewModel as GuidedTestSessionViewModel
        val nested = viewModel.currentStepIndex.asString()
        result.unbind()
        result.bind(nested)
    }
}
