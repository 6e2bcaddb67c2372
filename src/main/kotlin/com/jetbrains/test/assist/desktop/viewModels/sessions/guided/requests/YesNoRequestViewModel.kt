/*
 * Backs a yes/no request with a boolean property starting false, so the deferred response is false
 * until set.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests

import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.YesNoRequest

import javafx.beans.property.BooleanProperty

import tornadofx.toProperty

class YesNoRequestViewModel(request: YesNoRequest) : RequestViewModel<Boolean?>(request) {
    override val response: BooleanProperty = false.toProperty()
}
