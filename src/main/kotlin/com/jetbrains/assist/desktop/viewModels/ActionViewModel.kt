/*
 * Contract for an action: an event handler exposing an observable title and an availability flag.
 */
package com.jetbrains.assist.desktop.viewModels

import javafx.beans.binding.BooleanExpression
import javafx.beans.property.ReadOnlyProperty
import javafx.event.Event
import javafx.event.EventHandler

interface ActionViewModel : EventHandler<Event> {
    val title: ReadOnlyProperty<String>
    val isAvailable: BooleanExpression
}
