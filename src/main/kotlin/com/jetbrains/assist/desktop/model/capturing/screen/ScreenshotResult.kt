/*
 * Outcome of a screenshot attempt: a saved image with its path, file name and pixel size, an IO
 * failure, or an unavailable capture service with an optional AWT cause.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.io.Utils
import com.jetbrains.test.assist.desktop.model.capturing.screen.IScreenshot

import java.awt.AWTException
import java.io.IOException
import java.nio.file.Path

sealed class ScreenshotResult {
    data class Screenshot(
        override val sourcePath: String,
        override val fileName: String,
        override val width: Int,
        override val height: Int
    ): ScreenshotResult(), IScreenshot {
        /**
         * Derives both the path string and the file name from one Path.
         */
        constructor(path: Path, width: Int, height: Int): this(path.toString(), Utils.getFileNameAsString(path), width, height)
    }

    data class IOError(
        val cause: IOException
    ): ScreenshotResult()

    data class ServiceUnavailable(
        val cause: AWTException? = null
    ): ScreenshotResult()
}
