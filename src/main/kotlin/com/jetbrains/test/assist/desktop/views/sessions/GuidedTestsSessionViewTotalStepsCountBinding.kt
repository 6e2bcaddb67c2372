/*
 * Binds result to a live text form of the session view model's totalStepsCount.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewTotalStepsCountBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        // asString yields a string binding, so a count of 12 is shown as "12".
        val binding = sessionViewModel.totalStepsCount.asString()

        // Unbinding first ensures result follows only the latest view model.
        result.unbind()
        result.bind(binding)
    }
}
