/*
 * Binds result directly to the session view model's currentStepZeroBasedIndex, keeping its value
 * type rather than converting to text.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewCurrentStepZeroBasedIndexBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        val binding = sessionViewModel.currentStepZeroBasedIndex

        // Unbinding first detaches result from a previously passed view model.
        result.unbind()
        result.bind(binding)
    }
}
