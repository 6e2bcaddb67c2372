/*
 * Links a view model's observable response to a request that pulls its answer lazily, and exposes
 * the request description as a property.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.UserInteractionRequestWithDeferredCustomizedResponse

import javafx.beans.property.StringProperty
import javafx.beans.value.ObservableValue

import tornadofx.ViewModel
import tornadofx.toProperty

abstract class RequestViewModel<T>(private val request: UserInteractionRequestWithDeferredCustomizedResponse<T>) :
    ViewModel() {

    abstract val response: ObservableValue<T>

    private var isSubmitted = false

    val description: StringProperty = request.description.toProperty()

    init {
        // The lambda reads response only when invoked, because during this init the subclass's
        // overriding property is not yet initialized and reading it directly would give null.
        request.setDeferredResponse { response.value }
    }
}
