/*
 * Binds result to the session view model's dataRequestViewModelIsPreparing, so result tracks that
 * value as it changes.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewDataRequestViewModelIsPreparingBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        val binding = sessionViewModel.dataRequestViewModelIsPreparing

        // Any earlier binding is dropped before the new source is attached.
        result.unbind()
        result.bind(binding)
    }
}
