/*
 * Backs a text-entry request with a string property that starts empty, so the deferred response is
 * "" until it is set.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.EnterTextRequest

import javafx.beans.property.StringProperty

import tornadofx.toProperty

class EnterTextDataRequestViewModel(request: EnterTextRequest) : RequestViewModel<String?>(request) {
    override val response: StringProperty = "".toProperty()
}
