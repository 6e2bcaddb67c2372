/*
 * Keeps the given property bound to the session view model's dataRequestViewModelIsPreparing flag.
 * Each call rebinds it to the view model passed in, so only the latest one is followed.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class DataRequestPreparingBinding(val result: Property<*>): (GuidedTestSessionViewModel)->Unit  {
    override fun invoke(viewModel: GuidedTestSessionViewModel) {
        val nested = viewModel.dataRequestViewModelIsPreparing
        // Releases the earlier binding first, so result never follows two view models.
        result.unbind()
        (result as Property<Any?>).bind(nested)
    }
}
