/*
 * View model for a boolean option, whose value property is read from and written back to the
 * settings service through toJavaFxProperty.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.BooleanOptionFieldDescriptor
import javafx.beans.property.SimpleBooleanProperty

class BooleanOptionDescriptorViewModel(
  optionDescriptor: BooleanOptionFieldDescriptor,
  settingsService: SettingsService
) : OptionDescriptorViewModel<BooleanOptionFieldDescriptor>(optionDescriptor) {
  val value = optionDescriptor.toJavaFxProperty(settingsService)
}
