package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher

/**
 * A service that can capture screenshots
 *
 * @param screenshotManager a [ScreenshotManager] that will do the actual screenshot capturing
 * @param fileNameProvider a [TemporaryFileNameProvider] to get a target file name for the screenshot
 * @param ioDispatcher an [InputOutputDispatcher] responsible for scheduling the IO tasks
 */
class ScreenshotService(
  private val screenshotManager: ScreenshotManager = DefaultScreenshotManager(),
  private val fileNameProvider: TemporaryFileNameProvider = DefaultTemporaryFileNameProvider(),
  private val ioDispatcher: InputOutputDispatcher) {

  /**
   * Suspends the caller while the file name and the capture both run on the IO dispatcher.
   */
  suspend fun takeScreenshot(): ScreenshotResult =
    ioDispatcher.execute {
      // The extension comes from the manager, so the temporary file name matches the format it
      // writes.
      val targetFile = fileNameProvider.newTemporaryFile(screenshotManager.targetFileExtension)
      screenshotManager.takeScreenshot(targetFile)
    }

}
