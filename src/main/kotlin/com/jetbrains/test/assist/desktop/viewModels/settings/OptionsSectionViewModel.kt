/*
 * Builds the view model of one settings section: its title and icon, plus one option view model
 * per descriptor, chosen by the descriptor's concrete type. Boolean and string descriptors get
 * values bound to the settings service; any other kind gets the base model with only title and
 * group.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.OptionsSection
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.BooleanOptionFieldDescriptor
import com.jetbrains.settings.model.OptionFieldDescriptor
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon
import tornadofx.ItemViewModel

class OptionsSectionViewModel(section: OptionsSection, optionFields: Set<OptionFieldDescriptor>, settingsService: SettingsService)
    : ItemViewModel<OptionsSection>(section) {
    val title: String = section.title
    val icon: FontAwesomeIcon = section.icon

    /**
     * The list follows the iteration order of optionFields, and each entry is built once, here at
     * construction.
     */
    val options: List<OptionDescriptorViewModel<out OptionFieldDescriptor>> = optionFields.map { optionField ->
        when (optionField) {
            is BooleanOptionFieldDescriptor -> BooleanOptionDescriptorViewModel(optionField, settingsService)
            is StringOptionFieldDescriptor -> StringOptionDescriptorViewModel(optionField, settingsService)
            else -> OptionDescriptorViewModel(optionField)
        }
    }
}
