/*
 * Converts between Path and text for JavaFX controls, turning a null path into an empty string and
 * a null string into Paths.get("").
 */
package com.jetbrains.test.assist.desktop.views.sessions

import java.nio.file.Path
import java.nio.file.Paths

import javafx.util.StringConverter

class PathStringConverter : StringConverter<Path>() {
    override fun toString(path: Path?): String {
        return path?.toString() ?: ""
    }

    override fun fromString(string: String?): Path {
        return Paths.get(string ?: "");
    }
}
