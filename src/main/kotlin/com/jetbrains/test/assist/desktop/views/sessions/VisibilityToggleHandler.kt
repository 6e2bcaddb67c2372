/*
 * Flips the circle's visibility on each action event; the event is not read, so two events return
 * the circle to its first state.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.event.ActionEvent
import javafx.event.Event
import javafx.event.EventHandler
import javafx.scene.shape.Circle

internal class VisibilityToggleHandler<T : Event>(private val circle: Circle) : EventHandler<ActionEvent> {
    override fun handle(event: ActionEvent?) {
        val previousVisibility = circle.isVisible
        circle.isVisible = !previousVisibility
    }
}
