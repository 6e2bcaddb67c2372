/*
 * Copies a text field's contents into a choose-item request's response whenever it is invoked with
 * false.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.ChooseItemRequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel

import javafx.scene.control.TextField

private class ChooseItemTextHandler(
    private val requestViewModel: RequestViewModel<*>,
    private val textField: TextField
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Only false triggers the copy. The cast throws ClassCastException unless the request is a
        // ChooseItemRequestViewModel.
        if (!it) {
            (requestViewModel as ChooseItemRequestViewModel).response.set(textField.text)
        }
    }
}
