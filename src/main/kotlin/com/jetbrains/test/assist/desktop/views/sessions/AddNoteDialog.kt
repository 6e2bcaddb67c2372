/*
 * Shows a resizable multi-line text dialog for a session note and blocks until it closes. Returns
 * the entered text, or null when the dialog's result is empty.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.fx.scene.control.MultiLineTextInputDialog

internal object AddNoteDialog : () -> String? {
  override fun invoke(): String? {
    val dialog = MultiLineTextInputDialog()
    dialog.title = "Add note"
    dialog.headerText = "Attach a text note to the test session report"
    dialog.isResizable = true
    val textFromDialog = dialog.showAndWait()
    return if (textFromDialog.isPresent) textFromDialog.get()
    else null
  }
}
