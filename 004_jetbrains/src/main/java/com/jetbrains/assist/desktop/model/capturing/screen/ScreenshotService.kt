/*
 * Takes a full-screen screenshot on the IO dispatcher. A fresh temporary file carrying the
 * manager's extension is requested, then the manager captures into it and its ScreenshotResult is
 * returned.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher

class ScreenshotService(
    private val screenshotManager: ScreenshotManager = DefaultScreenshotManager(),
    private val fileNameProvider: TemporaryFileNameProvider = DefaultTemporaryFileNameProvider(),
    private val ioDispatcher: InputOutputDispatcher
) {
    suspend fun takeScreenshot() = ioDispatcher.execute {
        val targetFile = fileNameProvider.newTemporaryFile(screenshotManager.targetFileExtension)
        screenshotManager.takeScreenshot(targetFile)
    }
}
