/*
 * Shows a navigation failure in a modal error dialog, with a short message above a text area
 * holding the printed error. showAndWait blocks until the user closes it, so callers resume only
 * after dismissal.
 */
@file:JvmName("ViewNavigationControllerKt")

package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.rd.util.string.printToString

import javafx.geometry.Pos
import javafx.scene.control.Alert

import tornadofx.label
import tornadofx.textarea
import tornadofx.vbox

internal fun showAlertSynchronously(error: Throwable) {
    val alert = Alert(Alert.AlertType.ERROR).apply {
        isResizable = true
        headerText = "Failed to navigate to the next view. Error occurred when trying to create a view model."
        dialogPane.content = vbox(10, Pos.TOP_LEFT) {
            label {
                // Falls back from the cause's message to the error's own message, then to its
                // class name.
                text = error.cause?.message ?: error.message ?: error.javaClass.name
            }

            textarea {
                prefRowCount = 20
                prefColumnCount = 50
                text = error.printToString()
            }

        }
    }

    alert.showAndWait()
}
