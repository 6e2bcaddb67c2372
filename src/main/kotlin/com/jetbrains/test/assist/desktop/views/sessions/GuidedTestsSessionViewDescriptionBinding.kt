/*
 * Binds result to the description of any RequestViewModel, whatever its type argument.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewDescriptionBinding(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Non-request inputs throw a ClassCastException.
        val requestViewModel = value as RequestViewModel<*>

        val binding = requestViewModel.description

        // Unbinding first lets one result be reused across requests.
        result.unbind()
        result.bind(binding)
    }
}
