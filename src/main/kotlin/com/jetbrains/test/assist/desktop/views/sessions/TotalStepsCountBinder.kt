/*
 * Binds the given property one-way to the string form of a session's total steps count, dropping
 * any previous binding; non-session arguments make the cast throw.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property

class TotalStepsCountBinder(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(viewModel: Any) {
        viewModel as GuidedTestSessionViewModel
        val nested = viewModel.totalStepsCount.asString()
        result.unbind()
        result.bind(nested)
    }
}
