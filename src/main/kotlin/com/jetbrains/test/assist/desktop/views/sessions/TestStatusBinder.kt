/*
 * Links a shared property two ways with the selected test status of the session passed in, for as
 * long as the given lifetime lasts.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestSessionViewModel

import javafx.beans.property.Property

class TestStatusBinder(
    private val result: Property<Any>
) : (Lifetime, Any) -> Unit {
    override fun invoke(lifetime: Lifetime, newValue: Any) {
        val sessionViewModel = newValue as GuidedTestSessionViewModel
        val propertyToBind = sessionViewModel.selectedTestStatus as Property<Any>
        result.bindBidirectional(propertyToBind)
        lifetime.onTermination {
            // When the lifetime ends, this session's status and result stop updating each other.
            result.unbindBidirectional(propertyToBind)
        }
    }
}
