/*
 * Shows a resizable error dialog after a failed navigation, with a short message label and the
 * full stack trace in a text area, and blocks until the user closes it.
 */
@file:JvmName("ViewNavigationControllerKt")

package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.rd.util.string.printToString
import javafx.geometry.Pos
import javafx.scene.control.Alert
import tornadofx.label
import tornadofx.textarea
import tornadofx.vbox

fun showAlertSynchronously(error: Throwable) {
    val alert = Alert(Alert.AlertType.ERROR)
    alert.isResizable = true
    alert.headerText = "Failed to navigate to the next view. Error occurred when trying to create a view model."

    alert.dialogPane.content = alert.vbox(10, Pos.TOP_LEFT) {
        label {
            // Prefers the cause's message, then the error's own message, then the class name.
            text = error.cause?.message ?: error.message ?: error.javaClass.name
        }
        textarea {
            prefRowCount = 20
            prefColumnCount = 50
            text = error.printToString()
        }
    }

    alert.showAndWait()
}
