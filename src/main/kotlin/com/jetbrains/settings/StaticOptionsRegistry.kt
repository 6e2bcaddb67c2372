/*
 * Keeps one process-wide registry in a mutable map, which creates a section's set the first time
 * that section is registered.
 */
package com.jetbrains.settings

import com.jetbrains.settings.model.OptionFieldDescriptor

object StaticOptionsRegistry : OptionsRegistry {
    override val registeredOptions = mutableMapOf<OptionsSection, MutableSet<OptionFieldDescriptor>>()

    override fun register(section: OptionsSection, optionFieldDescriptor: OptionFieldDescriptor) {
        // Because the values are sets, registering an equal descriptor again in the same section
        // changes nothing.
        registeredOptions.getOrPut(section, { mutableSetOf() }).add(optionFieldDescriptor)
    }
}
