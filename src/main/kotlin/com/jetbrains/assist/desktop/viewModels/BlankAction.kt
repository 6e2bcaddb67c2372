/*
 * No-op action with an empty title that is always available; handling any event does nothing.
 */
package com.jetbrains.assist.desktop.viewModels

import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.event.Event
import tornadofx.toProperty

class BlankAction : ActionViewModel {
  override val title = "".toProperty() as SimpleStringProperty
  override val isAvailable: BooleanProperty = true.toProperty()

  override fun handle(event: Event?) {
    //do nothing
  }
}
