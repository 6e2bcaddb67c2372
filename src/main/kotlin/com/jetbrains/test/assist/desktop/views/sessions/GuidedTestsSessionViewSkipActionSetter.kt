/*
 * Copies the skipAction of a GuidedTestSessionViewModel into result as a one-time value.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewSkipActionSetter(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Other input types fail here with a ClassCastException.
        val sessionViewModel = value as GuidedTestSessionViewModel

        result.value = sessionViewModel.skipAction
    }
}
