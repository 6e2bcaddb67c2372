/*
 * Wraps the session view model's steps in a property and binds result to it.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property
import tornadofx.toProperty

internal class GuidedTestsSessionViewStepsBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        // The tornadofx toProperty wrapper supplies an observable that bind can accept.
        val binding = sessionViewModel.steps.toProperty()

        // Any previous binding is released before the new wrapper is attached.
        result.unbind()
        result.bind(binding)
    }
}
