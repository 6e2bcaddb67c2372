/*
 * Describes a settings section by the icon and title it shows.
 */
package com.jetbrains.settings

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon

interface OptionsSection {
    val icon: FontAwesomeIcon
    val title: String
}
