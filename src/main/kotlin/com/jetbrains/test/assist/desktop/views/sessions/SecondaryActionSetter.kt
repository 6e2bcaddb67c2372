/*
 * Gives the given property the session view model's secondaryAction, read at call time. Nothing is
 * bound, so the value changes only when this setter runs again.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class SecondaryActionSetter(private val result: Property<*>) : (GuidedTestSessionViewModel) -> Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        (result as Property<Any?>).setValue(viewModel.secondaryAction)
    }
}
