/*
 * Turns option descriptors into JavaFX properties. Each property is seeded from the settings
 * service under the descriptor's settingsKey and is handed a callback that stores later values
 * under the same key, so UI edits update the setting.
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
    // getValueOrDefault takes the lambda as its fallback, so an option with no stored value starts
    // unchecked.
    val property = SimpleBooleanProperty(settingsService.getValueOrDefault<Boolean>(settingsKey) { false })
    // Write every change of the property back to the settings
    property.viewNotNull {
        settingsService.setOptionValue(settingsKey, it)
    }

    return property
}

fun StringOptionFieldDescriptor.toJavaFxProperty(settingsService: SettingsService): SimpleStringProperty {
    // Same pattern as the boolean version, except that the fallback is the empty string.
    val property = SimpleStringProperty(settingsService.getValueOrDefault<String>(settingsKey) { "" })
    // Write every change of the property back to the settings
    property.viewNotNull {
        settingsService.setOptionValue(settingsKey, it)
    }

    return property
}
