/*
 * A do-nothing action that is always available and has an empty title; handle ignores its event.
 */
package com.jetbrains.assist.desktop.viewModels

import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.event.Event

import tornadofx.toProperty

class BlankAction : ActionViewModel {
    override val isAvailable: BooleanProperty = true.toProperty()

    override fun handle(event: Event?) {
    }

    override val title: SimpleStringProperty = "".toProperty() as SimpleStringProperty
}
