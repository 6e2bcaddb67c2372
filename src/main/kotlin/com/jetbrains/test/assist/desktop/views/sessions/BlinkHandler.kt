/*
 * Flips a circle's visibility on each action event, so firing it repeatedly makes the circle
 * blink.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.shape.Circle

private class BlinkHandler(private val circle: Circle) : EventHandler<ActionEvent> {
  override fun handle(it: ActionEvent?) {
    circle.isVisible = !circle.isVisible
  }
}
