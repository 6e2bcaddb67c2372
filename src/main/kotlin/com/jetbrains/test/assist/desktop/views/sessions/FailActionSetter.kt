/*
 * Stores the session view model's failAction in the given property once per call. The value read
 * at call time stays until the next call, because nothing is bound.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class FailActionSetter(private val result: Property<*>) : (GuidedTestSessionViewModel) -> Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        (result as Property<Any?>).setValue(viewModel.failAction)
    }
}
