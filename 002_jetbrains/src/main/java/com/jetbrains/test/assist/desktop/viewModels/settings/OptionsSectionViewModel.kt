/*
 * Wraps one options section for the view, exposing its title and icon and one view model for each
 * of its option fields.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.BooleanOptionFieldDescriptor
import com.jetbrains.settings.model.OptionFieldDescriptor
import com.jetbrains.settings.model.OptionsSection
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import tornadofx.ItemViewModel

class OptionsSectionViewModel(
  section: OptionsSection,
  optionFields: Set<OptionFieldDescriptor>,
  settingsService: SettingsService
) : ItemViewModel<OptionsSection>(section) {
  val title = section.title
  val icon = section.icon
  val options = optionFields.map {
    // Boolean and string descriptors get view models with a value property; any other descriptor
    // gets the base view model with only title and group. The list follows the set's iteration
    // order.
    when (it) {
      is BooleanOptionFieldDescriptor -> BooleanOptionDescriptorViewModel(it, settingsService)
      is StringOptionFieldDescriptor -> StringOptionDescriptorViewModel(it, settingsService)
      else -> OptionDescriptorViewModel(it)
    }
  }
}
