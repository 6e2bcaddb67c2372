/*
 * Binds the given property to the session view model's steps. Each call drops the earlier binding,
 * so only the last view model passed in is followed.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property
import tornadofx.toProperty

internal class StepsBinding(val result: Property<*>) : (GuidedTestSessionViewModel)->Unit {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        // The tornadofx toProperty call wraps the steps value read at this moment in a property;
        // result is bound to that wrapper.
        val nested = viewModel.steps.toProperty()
        result.unbind()
        (result as Property<Any?>).bind(nested)
    }
}
