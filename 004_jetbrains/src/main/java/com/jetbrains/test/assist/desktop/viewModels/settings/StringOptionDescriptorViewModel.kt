/*
 * Gives a string option an editable text value tied to its stored setting.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import javafx.beans.property.SimpleStringProperty

class StringOptionDescriptorViewModel(optionDescriptor: StringOptionFieldDescriptor, settingsService: SettingsService): OptionDescriptorViewModel<StringOptionFieldDescriptor>(optionDescriptor) {
    /**
     * Created once per view model, starting from the stored value, or the empty string when no
     * value is stored.
     */
    val value: SimpleStringProperty = optionDescriptor.toJavaFxProperty(settingsService)
}
