/*
 * Supplies three built-in settings sections, each pairing a FontAwesome icon with its display
 * title.
 */
package com.jetbrains.settings

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon

enum class DefaultOptionsSection(override val icon: FontAwesomeIcon,
                                 override val title: String) : OptionsSection {
    User(FontAwesomeIcon.USER, "User"),
    General(FontAwesomeIcon.GLOBE, "General"),
    Servers(FontAwesomeIcon.SERVER, "Servers")
}
