/*
 * Gives a boolean option an editable value tied to its stored setting.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.BooleanOptionFieldDescriptor
import javafx.beans.property.SimpleBooleanProperty

class BooleanOptionDescriptorViewModel(optionDescriptor: BooleanOptionFieldDescriptor, settingsService: SettingsService): OptionDescriptorViewModel<BooleanOptionFieldDescriptor>(optionDescriptor) {
    /**
     * Created once per view model, starting from the stored value, or false when no value is
     * stored.
     */
    val value: SimpleBooleanProperty = optionDescriptor.toJavaFxProperty(settingsService)
}
