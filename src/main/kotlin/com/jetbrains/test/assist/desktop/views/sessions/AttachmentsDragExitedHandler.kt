/*
 * Handles a drag leaving the attachments pane. It clears the pane's inline style, which removes
 * the background highlight the drag-over handler applies, and then consumes the event.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import javafx.beans.binding.BooleanExpression
import javafx.beans.value.ObservableBooleanValue
import javafx.beans.value.ObservableValue
import javafx.event.Event
import javafx.event.EventHandler
import javafx.scene.input.DragEvent
import javafx.scene.layout.BorderPane

private class AttachmentsDragExitedHandler<T : Event>(private val attachmentsBorderPane: BorderPane,
                                           private val view: GuidedTestsSessionView,
                                           private val dataRequestViewModelIsNotAvailable: BooleanExpression,
                                           private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
                                           private val dataRequestViewModel: ObservableValue<*>,
                                           private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // Setting an empty string removes every inline CSS rule on the pane, not just the
        // background color, so any other inline style set on this pane is lost as well.
        attachmentsBorderPane.style = ""

        // Consuming the event stops the drag-exited event from being dispatched further up to
        // parent nodes' handlers.
        it.consume()
    }
}
