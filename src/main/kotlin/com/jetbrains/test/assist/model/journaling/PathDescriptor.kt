/*
 * Value pairing a file's source path with its display name; equality compares both parts, while
 * toString shows only the source path.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.io.Utils
import java.nio.file.Path

data class PathDescriptor(val sourcePath: String, val fileName: String) {
    constructor(path: Path) : this(path.toString(), Utils.getFileNameAsString(path))

    constructor(path: Pair<String, String>) : this(path.first, path.second)

    override fun toString() = sourcePath
}
