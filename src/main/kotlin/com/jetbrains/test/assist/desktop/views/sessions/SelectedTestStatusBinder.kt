package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property

class SelectedTestStatusBinder(
    private val result: Property<Any?>
) : (Lifetime, Any) -> Unit {
    override fun invoke(lifetime: Lifetime, viewModel: Any) {
        // Any other view model type throws ClassCastException here.
        viewModel as GuidedTestSessionViewModel
        val nested = viewModel.selectedTestStatus
        // The binding is two-way, so edits on either side reach the session, until the lifetime
        // ends and the link is dropped.
        result.bindBidirectional(nested as Property<Any?>)

        lifetime.onTermination { result.unbindBidirectional(nested) }
    }
}
