/*
 * Extends the provider with a way to add a descriptor under a section.
 */
package com.jetbrains.settings

import com.jetbrains.settings.model.OptionFieldDescriptor

interface OptionsRegistry : OptionsProvider {
    fun register(section: OptionsSection, optionFieldDescriptor: OptionFieldDescriptor)
}
