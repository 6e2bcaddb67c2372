/*
 * Shortcut properties reading both parts of an entry's path descriptor.
 */
@file:JvmName("FileEntryDataKt")

package com.jetbrains.test.assist.model.journaling

val FileEntryData.sourcePath: String get() = path.sourcePath
val FileEntryData.fileName: String get() = path.fileName
