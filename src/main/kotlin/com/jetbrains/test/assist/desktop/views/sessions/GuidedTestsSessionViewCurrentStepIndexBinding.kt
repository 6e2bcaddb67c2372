/*
 * Binds result to a live text form of the session view model's currentStepIndex.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewCurrentStepIndexBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        // asString turns the index into a string binding, so an index of 3 appears as "3".
        val binding = sessionViewModel.currentStepIndex.asString()

        // Drops any earlier binding first, so result follows only the latest view model.
        result.unbind()
        result.bind(binding)
    }
}
