/*
 * Base view model for any option descriptor, exposing its title and group; the typed subclasses
 * add a value property.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.model.OptionFieldDescriptor
import tornadofx.ItemViewModel

open class OptionDescriptorViewModel<TOptionDescriptor : OptionFieldDescriptor>(
  optionDescriptor: TOptionDescriptor
) : ItemViewModel<TOptionDescriptor>(optionDescriptor) {
  val title = optionDescriptor.title
  val group = optionDescriptor.group
}
