/*
 * Handles a drop by attaching each dropped file to the guided session view model by its absolute
 * path. It then marks the drop completed and consumes the event.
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

internal class DragDroppedHandler<T : Event>(
    private val attachmentsBorderPane: BorderPane,
    private val view: GuidedTestsSessionView,
    private val dataRequestViewModelIsNotAvailable: BooleanExpression,
    private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
    private val dataRequestViewModel: ObservableValue<*>,
    private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // A drop without files, such as text dragged within the program, has no file list.
        val files = it.dragboard.files.orEmpty()
        // Relative paths are resolved against the process's working directory, so each attach call
        // receives an absolute path.
        val filePaths = files.map { it.toPath().toAbsolutePath() }
        filePaths.forEach { path -> viewModel.attachFile(path, AttachedPathHandler) }
        // The drop is reported as completed even when the list was empty and nothing was attached.
        // Consuming the event keeps parent nodes from handling the same drop.
        it.isDropCompleted = true
        it.consume()
    }
}
