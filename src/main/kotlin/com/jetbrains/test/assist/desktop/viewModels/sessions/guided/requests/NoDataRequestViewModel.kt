/*
 * Provides one shared view model for steps that ask nothing, wrapping an inline request whose
 * response and description are fixed.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.UserInteractionRequestWithDeferredCustomizedResponse

import javafx.beans.property.SimpleObjectProperty
import javafx.beans.value.ObservableValue

object NoDataRequestViewModel
    : RequestViewModel<Any>(object : UserInteractionRequestWithDeferredCustomizedResponse<Any> {
    override val response: Any? = null
    // Discards the lambda, so the base class's registration in its init block has no effect here.
    override fun setDeferredResponse(deferredResponse: () -> Any) {}
    override val description: String = "No data request"
}) {
    // Holds null and is never set in this code.
    override val response: ObservableValue<Any> = SimpleObjectProperty<Any>(null)
}
