/*
 * Copies the failAction of a GuidedTestSessionViewModel into result as a one-time value.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewFailActionSetter(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // A wrong input type fails here with a ClassCastException.
        val sessionViewModel = value as GuidedTestSessionViewModel

        result.value = sessionViewModel.failAction
    }
}
