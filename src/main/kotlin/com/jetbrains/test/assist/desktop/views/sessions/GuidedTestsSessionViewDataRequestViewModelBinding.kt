/*
 * Binds result to the dataRequestViewModel of a GuidedTestSessionViewModel, so result follows that
 * request as it changes.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewDataRequestViewModelBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        val binding = sessionViewModel.dataRequestViewModel

        // Releasing the old binding keeps result from tracking an earlier session.
        result.unbind()
        result.bind(binding)
    }
}
