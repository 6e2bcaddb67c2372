/*
 * Builds JavaFX properties for boolean and string option descriptors. Each property starts from
 * the value stored in the settings service, and the lambda given to viewNotNull passes values back
 * to the service under the descriptor's settingsKey.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.getValueOrDefault
import com.jetbrains.settings.model.BooleanOptionFieldDescriptor
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty

fun BooleanOptionFieldDescriptor.toJavaFxProperty(settingsService: SettingsService): SimpleBooleanProperty {
  // Falls back to false when the settings service supplies the default; a stored value that is not
  // a Boolean makes the cast throw ClassCastException.
  val property = SimpleBooleanProperty(
    settingsService.getValueOrDefault(
      this.settingsKey
    ) { false } as Boolean
  )
  property.viewNotNull { value ->
    settingsService.setOptionValue(this.settingsKey, value)
  }

  return property
}

fun StringOptionFieldDescriptor.toJavaFxProperty(settingsService: SettingsService): SimpleStringProperty {
  val property = SimpleStringProperty(
    settingsService.getValueOrDefault(
      this.settingsKey
    ) { "" } as String
  )
  property.viewNotNull { value ->
    settingsService.setOptionValue(this.settingsKey, value)
  }

  return property
}
