/*
 * Handles files dropped on the attachments pane. It passes each file's absolute path to the
 * session view model's attachFile, then reports the drop as completed and consumes the event.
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

private class AttachmentsDropHandler<T: Event>(private val attachmentsBorderPane: BorderPane,
                                           private val view: GuidedTestsSessionView,
                                           private val dataRequestViewModelIsNotAvailable: BooleanExpression,
                                           private val dataRequestViewModelIsPreparing: ObservableBooleanValue,
                                           private val dataRequestViewModel: ObservableValue<*>,
                                           private val viewModel: GuidedTestsSessionViewModel
) : EventHandler<DragEvent> {
    override fun handle(it: DragEvent) {
        // orEmpty turns a null file list into an empty list, so a drop with no files runs the loop
        // zero times. Relative paths resolve against the working directory, so a.txt becomes
        // <working dir>/a.txt.
        val paths = it.dragboard.files.orEmpty().map { file -> file.toPath().toAbsolutePath() }.toTypedArray()

        for (path in paths) {
            // Files are attached in dragboard order with an empty callback, so nothing here reacts
            // to the result of each attach.
            viewModel.attachFile(path) { }
        }

        // The drop is reported as completed even when there were no files to attach.
        it.isDropCompleted = true
        it.consume()
    }
}
