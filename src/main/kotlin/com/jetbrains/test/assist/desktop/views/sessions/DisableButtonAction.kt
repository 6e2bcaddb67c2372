/*
 * Disables the given button each time this no-argument action is invoked.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.scene.control.Button

private class DisableButtonAction(private val button: Button) : () -> Unit {
  override operator fun invoke() {
    button.isDisable = true
  }
}
