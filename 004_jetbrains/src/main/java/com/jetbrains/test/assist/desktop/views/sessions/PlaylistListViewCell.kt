/*
 * Adds a styled button to any TornadoFX parent that shows only an icon image and a tooltip, then
 * runs the caller's op to finish setup.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.fx.styling.styles

import javafx.event.EventTarget
import javafx.scene.control.Button

import tornadofx.button
import tornadofx.imageview
import tornadofx.tooltip

fun EventTarget.iconButton(icon: IconViewModel, tooltip: String, op: Button.() -> Unit = {}) = button {
  styles { +"icon_button" }
  imageview(icon.url) {
    styles { +"icon_image" }
    // Picking on bounds lets clicks on transparent pixels of the icon still reach the button.
    isPickOnBounds = true
    isPreserveRatio = true
  }
  tooltip(tooltip)
  op(this)
}
