/*
 * Handles a toggle button's action event by writing the opposite of the button's selected state
 * into a yes/no request's response.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.RequestViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel

import javafx.event.ActionEvent
import javafx.event.Event
import javafx.event.EventHandler
import javafx.scene.control.ToggleButton

private class ResponseToggleHandler<T : Event>(private val button: ToggleButton, private val requestViewModel: RequestViewModel
) : EventHandler<ActionEvent> {
    /**
     * The request view model must be a YesNoRequestViewModel, or the cast throws
     * ClassCastException; for example, a selected button sets the response to false.
     */
    override fun handle(it: ActionEvent) {
        (requestViewModel as YesNoRequestViewModel).response.set(!button.isSelected)
    }
}
