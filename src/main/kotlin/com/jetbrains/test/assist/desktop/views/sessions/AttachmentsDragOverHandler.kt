/*
 * Handles a drag moving over the attachments pane. It accepts a drop in copy, link or move mode,
 * highlights the pane with an inline background color, and consumes the event.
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

private class AttachmentsDragOverHandler<T: Event>(private val attachmentsBorderPane: BorderPane,
                                           private val view: GuidedTestsSessionView,
                                           private val dataRequestViewModelIsNotAvailable: BooleanExpression,
                                           private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
                                           private val dataRequestViewModel: ObservableValue<*>,
                                           private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // Accepting transfer modes during drag-over is what lets JavaFX deliver a later drop event
        // to this pane. Modes are accepted without checking what the dragboard holds.
        it.acceptTransferModes(TransferMode.COPY, TransferMode.LINK, TransferMode.MOVE)

        // This replaces the whole inline style rather than merging into it. The drag-exited
        // handler undoes it by setting an empty style.
        attachmentsBorderPane.style = "-fx-background-color: #eaeaea;"

        // Consuming the event keeps parent nodes from handling the same drag-over.
        it.consume()
    }
}
