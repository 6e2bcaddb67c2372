/*
 * Writes a file attachment entry through any journal writer.
 */
@file:JvmName("JournalWriterKt")

package com.jetbrains.test.assist.model.journaling

import com.jetbrains.io.Utils
import com.jetbrains.test.processing.journaling.IJournalWriter
import java.nio.file.Path

fun IJournalWriter.attachFile(
    filePath: Path,
    displayName: String?,
) {
    // A null display name falls back to the file name derived from the path.
    val fileName = displayName ?: Utils.getFileNameAsString(filePath)
    write(FileEntryData(filePath.toString(), fileName))
}
