/*
 * Exposes registered option field descriptors grouped by their settings section.
 */
package com.jetbrains.settings

import com.jetbrains.settings.model.OptionFieldDescriptor

interface OptionsProvider {
    val registeredOptions: Map<OptionsSection, Set<OptionFieldDescriptor>>
}
