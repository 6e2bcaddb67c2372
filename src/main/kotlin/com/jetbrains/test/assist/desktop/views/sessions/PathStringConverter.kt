/*
 * Converts between Path values and text, turning a null path into an empty string.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import java.nio.file.Path
import java.nio.file.Paths

import javafx.util.StringConverter

class PathStringConverter : StringConverter<Path>() {
    override fun toString(path: Path?): String {
        path ?: return ""
        return path.toString()
    }

    override fun fromString(string: String?): Path {
        // A null string gives the empty path, not null.
        return Paths.get(string ?: "")
    }

}
