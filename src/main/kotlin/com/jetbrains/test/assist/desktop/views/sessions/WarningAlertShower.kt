/*
 * Shows a blocking warning alert with the given message. The pane's minimum height follows its
 * preferred height, so long messages are not clipped.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.scene.control.Alert
import javafx.scene.layout.Region

internal object WarningAlertShower : (String) -> Unit {
  override fun invoke(it: String) {
    val alert = Alert(Alert.AlertType.WARNING, it)
    alert.dialogPane.minHeight = Region.USE_PREF_SIZE
    alert.showAndWait()
  }
}
