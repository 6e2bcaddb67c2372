/*
 * Copies the secondaryAction of a GuidedTestSessionViewModel into result once, without binding.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel
import javafx.beans.property.Property

internal class GuidedTestsSessionViewSecondaryActionSetter(
    private val result: Property<Any?>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val sessionViewModel = value as GuidedTestSessionViewModel

        // Setting a bound property throws, so result must be unbound.
        result.value = sessionViewModel.secondaryAction
    }
}
