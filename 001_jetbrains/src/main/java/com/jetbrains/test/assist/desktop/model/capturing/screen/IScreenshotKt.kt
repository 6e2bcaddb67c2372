/*
 * Exposes an IScreenshot's sourcePath and fileName together as a single PathDescriptor.
 */
package com.jetbrains.test.assist.desktop.model.capturing.screen

import com.jetbrains.test.assist.model.journaling.PathDescriptor

/**
 * The getter has no backing field, so PathDescriptor is called again on every read.
 */
val IScreenshot.path: PathDescriptor
  get() = PathDescriptor(sourcePath, fileName)
