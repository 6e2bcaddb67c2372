/*
 * Binds the given property to the session view model's dataRequestViewModel, so it keeps following
 * that value. Each call moves the binding to the newly passed view model.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class DataRequestBinding(val result: Property<*>): (GuidedTestSessionViewModel)->Unit  {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        val nested = viewModel.dataRequestViewModel
        // Clears the binding left by a previous call before binding to the new view model.
        result.unbind()
        (result as Property<Any?>).bind(nested)
    }
}
