package com.jetbrains.test.assist.model.journaling

/** The path of [fileEntryData]'s file where it was captured, as the views call it. */
fun getSourcePath(fileEntryData: FileEntryData): String = fileEntryData.sourcePath
