/*
 * Clears the attachments pane's inline style when a drag leaves it, then consumes the event.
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

internal class DragExitedHandler<T : Event>(
    private val attachmentsBorderPane: BorderPane,
    private val view: GuidedTestsSessionView,
    private val dataRequestViewModelIsNotAvailable: BooleanExpression,
    private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
    private val dataRequestViewModel: ObservableValue<*>,
    private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // An empty style removes the gray background that DragOverHandler sets during drag-over.
        // It also removes any other inline style on the pane, so the pane falls back to its
        // stylesheet look.
        attachmentsBorderPane.style = ""
        it.consume()
    }
}
