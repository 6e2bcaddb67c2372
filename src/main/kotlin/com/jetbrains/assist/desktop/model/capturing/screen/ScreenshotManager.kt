/*
 * Captures a region into a caller-supplied file, defaulting to the full screen; the extension
 * names the file type to create.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.assist.desktop.model.capturing.FullScreen
import com.jetbrains.assist.desktop.model.capturing.Geometry

import java.nio.file.Path

interface ScreenshotManager {
    val targetFileExtension: String
    fun takeScreenshot(targetFile: Path, sourceBounds: Geometry = FullScreen): ScreenshotResult
}
