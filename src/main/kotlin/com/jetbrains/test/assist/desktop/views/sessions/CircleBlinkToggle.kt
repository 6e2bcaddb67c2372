/*
 * Plays the blink timeline when given true. On false it stops the timeline and hides the circle,
 * so a blink never ends with the circle left visible.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.animation.Timeline
import javafx.scene.shape.Circle

private class CircleBlinkToggle(private val circle: Circle, private val timeline: Timeline) : (Boolean) -> Unit {
  override operator fun invoke(it: Boolean) {
    if (it) {
      timeline.play()
    }
    else {
      timeline.stop()
      circle.isVisible = false
    }
  }
}
