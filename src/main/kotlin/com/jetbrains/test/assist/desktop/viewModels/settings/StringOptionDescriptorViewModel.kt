/*
 * View model for a string option, whose value property starts from the stored string, or empty
 * when none is stored, and passes values back to the settings service.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import javafx.beans.property.SimpleStringProperty

class StringOptionDescriptorViewModel(
  optionDescriptor: StringOptionFieldDescriptor,
  settingsService: SettingsService
) : OptionDescriptorViewModel<StringOptionFieldDescriptor>(optionDescriptor) {
  val value = optionDescriptor.toJavaFxProperty(settingsService)
}
