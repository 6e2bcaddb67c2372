/*
 * Extension helpers that turn an ActionViewModel into JavaFX event handlers and build actions from
 * strings. Each getter wraps the action in a new handler property. That handler checks isAvailable
 * before delegating to the action's own handle. The click variants also filter by click count.
 */
package com.jetbrains.assist.desktop.viewModels

import javafx.beans.property.Property
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.input.MouseEvent

import tornadofx.toProperty

fun ActionViewModel.getActionHandler() : Property<EventHandler<ActionEvent>> {
    return object: EventHandler<ActionEvent> {
        override fun handle(p0: ActionEvent?) {
            // The check applies only when JVM assertions are enabled, and the message names the
            // action by its current title.
            assert(isAvailable.value) {"The \"${title.value}\" action is currently not available"}
            this@getActionHandler.handle(p0)
        }
    }.toProperty()
}

fun ActionViewModel.getSingleClickHandler() : Property<EventHandler<MouseEvent>> {
    return object: EventHandler<MouseEvent> {
        override fun handle(p0: MouseEvent?) {
            if (!isAvailable.value) return
            // Only a clickCount of exactly 1 runs the action, so the second press of a double
            // click (count 2) is ignored.
            if (p0!!.clickCount == 1) {
                this@getSingleClickHandler.handle(p0)
            }
        }
    }.toProperty()
}

fun ActionViewModel.getDoubleClickHandler() : Property<EventHandler<MouseEvent>> {
    return object: EventHandler<MouseEvent> {
        override fun handle(p0: MouseEvent?) {
            if (!isAvailable.value) return
            if (p0!!.clickCount == 2) {
                this@getDoubleClickHandler.handle(p0)
            }
        }
    }.toProperty()
}

@JvmOverloads
fun String.action(isAvailable: Boolean = true, handler: () -> Unit) : ActionViewModel {
    return Actions.named(this, isAvailable, handler)
}

fun String.action(isAvailableValue: ObservableValue<Boolean>, handler: () -> Unit) : ActionViewModel {
    val state = SimpleBooleanProperty()
    // The binding keeps state following isAvailableValue, so later availability changes reach the
    // action.
    state.bind(isAvailableValue)
    return Actions.named(this, state, handler)
}

fun ActionViewModel.invokeIfAvailable() {
    if (isAvailable.value) {
        // There is no triggering event when the action is invoked from code, so null is passed.
        handle(null)
    }
}
