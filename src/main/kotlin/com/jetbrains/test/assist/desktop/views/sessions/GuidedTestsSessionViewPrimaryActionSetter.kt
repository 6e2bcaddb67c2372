/*
 * Copies the primaryAction of a GuidedTestSessionViewModel into result once, without binding.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewPrimaryActionSetter(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        // result must not be bound, or this direct set throws.
        result.value = sessionViewModel.primaryAction
    }
}
