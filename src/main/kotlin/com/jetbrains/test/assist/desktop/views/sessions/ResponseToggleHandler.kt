/*
 * Writes a toggle button's state, inverted, into a yes/no request's response on each action event.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel

import javafx.event.ActionEvent
import javafx.event.Event
import javafx.event.EventHandler
import javafx.scene.control.ToggleButton

internal class ResponseToggleHandler<T : Event>(
    private val toggleButton: ToggleButton,
    private val requestViewModel: RequestViewModel<*>
) : EventHandler<ActionEvent> {
    /**
     * The response is set to the negation of isSelected. The cast throws ClassCastException unless
     * the request is a YesNoRequestViewModel.
     */
    override fun handle(it: ActionEvent) {
        (requestViewModel as YesNoRequestViewModel).response.set(!toggleButton.isSelected)
    }
}
