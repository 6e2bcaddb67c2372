/*
 * Makes a shared property follow, one way, the current step of the guided test session passed in.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property
import javafx.beans.value.ObservableValue

class CurrentStepBinder(
    private val result: Property<Any>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Any other type of value makes this cast throw a ClassCastException.
        val sessionViewModel = value as GuidedTestSessionViewModel
        val nested = (sessionViewModel.currentStep as ObservableValue<Any>)
        with(result) {
            // Afterwards, result tracks only the newest session and cannot be set directly.
            unbind()
            bind(nested)
        }
    }
}
