/*
 * Exposes any IScreenshot as a PathDescriptor built from its source path and file name.
 */
@file:JvmName("IScreenshotKt")

package com.jetbrains.test.assist.desktop.model.capturing.screen

import com.jetbrains.test.assist.model.journaling.PathDescriptor

val IScreenshot.path: PathDescriptor
    get() = PathDescriptor(sourcePath, fileName)
