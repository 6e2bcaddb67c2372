/*
 * Highlights the attachments pane while a drag hovers over it, and accepts the drag so that a
 * later drop can be delivered.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import javafx.beans.binding.BooleanExpression
import javafx.beans.value.ObservableBooleanValue
import javafx.beans.value.ObservableValue
import javafx.event.Event
import javafx.event.EventHandler
import javafx.scene.input.DragEvent
import javafx.scene.input.TransferMode
import javafx.scene.layout.BorderPane

internal class DragOverHandler<T : Event>(
    private val attachmentsBorderPane: BorderPane,
    private val view: GuidedTestsSessionView,
    private val dataRequestViewModelIsNotAvailable: BooleanExpression,
    private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
    private val dataRequestViewModel: ObservableValue<*>,
    private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // Without accepting a transfer mode here, the drop would not be delivered. Listing copy,
        // link and move lets the gesture go ahead with whichever of these modes the source offers.
        it.acceptTransferModes(TransferMode.COPY, TransferMode.LINK, TransferMode.MOVE)
        // DragExitedHandler resets this to an empty style when the drag leaves the pane.
        attachmentsBorderPane.style = "-fx-background-color: #eaeaea;"

        it.consume()
    }
}
