/*
 * Retargets the given property onto a session view model's showTestReport value: each call casts
 * its argument, drops the old one-way binding, then rebinds.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property

class ShowTestReportBinder(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(viewModel: Any) {
        viewModel as GuidedTestSessionViewModel
        val nested = viewModel.showTestReport
        result.unbind()
        result.bind(nested)
    }
}
