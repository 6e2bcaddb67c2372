/*
 * Base view model for one settings option. It keeps the descriptor and copies its title and group
 * for display.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.settings.model.OptionFieldDescriptor
import tornadofx.ItemViewModel

open class OptionDescriptorViewModel<TOptionDescriptor: OptionFieldDescriptor>(optionDescriptor: TOptionDescriptor): ItemViewModel<TOptionDescriptor>(optionDescriptor) {
    val title = optionDescriptor.title
    val group = optionDescriptor.group
}
