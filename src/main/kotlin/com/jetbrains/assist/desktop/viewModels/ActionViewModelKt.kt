/*
 * Extension helpers that build actions from strings and adapt any ActionViewModel into JavaFX
 * handler properties for action events, single clicks and double clicks. Each adapter reads
 * isAvailable when the event arrives, so availability changes take effect without rebinding.
 */
@file:JvmName("ActionViewModelKt")

package com.jetbrains.assist.desktop.viewModels

import javafx.beans.property.Property
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.input.MouseEvent
import tornadofx.toProperty

/**
 * A new handler and property are created on each access; the assert fires only when JVM assertions
 * are enabled, otherwise handle runs even while unavailable.
 */
val ActionViewModel.actionHandler: Property<EventHandler<ActionEvent>>
  get() = EventHandler<ActionEvent> {
      assert(isAvailable.value) { "The \"${title.value}\" action is currently not available" }
      this.handle(it)
    }.toProperty()

val ActionViewModel.singleClickHandler: Property<EventHandler<MouseEvent>>
  get() = EventHandler<MouseEvent> {
      // Events with clickCount 2 or more are ignored, so the second press of a double click does
      // not fire the action again.
      if (isAvailable.value && it.clickCount == 1) {
        handle(it)
      }
    }.toProperty()

val ActionViewModel.doubleClickHandler: Property<EventHandler<MouseEvent>>
  get() = EventHandler<MouseEvent> {
      if (isAvailable.value && it.clickCount == 2) {
        handle(it)
      }
    }.toProperty()

fun String.action(
  handler: () -> Unit
): ActionViewModel {
  return action(true, handler)
}

fun String.action(
  isAvailable: Boolean = true ,
  handler: () -> Unit
): ActionViewModel {
  return Actions.named(this@action, isAvailable, handler)
}

/**
 * Availability goes through a binding, so the action follows later changes of isAvailableValue.
 */
fun String.action(isAvailableValue: ObservableValue<Boolean>, handler: () -> Unit): ActionViewModel {
  val isAvailable = SimpleBooleanProperty()
  isAvailable.bind(isAvailableValue)

  return Actions.named(this@action, isAvailable, handler)
}

fun ActionViewModel.invokeIfAvailable() {
  if (isAvailable.value) {
    // Passes null as the event, so handlers reached this way must not rely on it.
    handle(null)
  }
}
