/*
 * Defines a file-private handler that shows its String in a blocking warning alert whose pane
 * never shrinks below its preferred height.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.scene.control.Alert
import javafx.scene.control.Alert.AlertType.WARNING
import javafx.scene.layout.Region

@Suppress("ObjectPropertyName")
private val ShowWarningAlert: (String) -> Unit = {
    Alert(WARNING, it).apply {
        dialogPane.minHeight = Region.USE_PREF_SIZE
    }.showAndWait()
}
