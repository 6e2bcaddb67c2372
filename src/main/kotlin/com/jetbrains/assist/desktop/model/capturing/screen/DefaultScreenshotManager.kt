/*
 * Captures a screen region with an AWT Robot, writes it to the target path as PNG and reports the
 * outcome as a ScreenshotResult variant. Capture and save are timed separately and logged, while
 * AWT and I/O exceptions become result values instead of propagating.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.assist.desktop.model.capturing.Geometry
import org.apache.log4j.Logger
import java.awt.AWTException
import java.awt.GraphicsEnvironment
import java.awt.Robot
import java.io.IOException
import java.nio.file.Path
import javax.imageio.ImageIO

class DefaultScreenshotManager : ScreenshotManager {
  override val targetFileExtension = "png"

  override fun takeScreenshot(
    targetFile: Path,
    sourceBounds: Geometry
  ): ScreenshotResult =
    if (GraphicsEnvironment.isHeadless()) {
      ScreenshotResult.ServiceUnavailable()
    }
    else {
      try {
        var captureNanos = 0L
        val start = System.nanoTime()
        val image = try {
          // Bounds with zero width or height make createScreenCapture throw
          // IllegalArgumentException, which no catch below handles.
          Robot().createScreenCapture(sourceBounds.toRectangle())
        }
        finally {
          // Set in finally so the capture time is taken even if capture throws.
          captureNanos = System.nanoTime() - start
        }
        val saveStart = System.nanoTime()
        ImageIO.write(image, "PNG", targetFile.toFile())
        val saveNanos = System.nanoTime() - saveStart
        // Integer division first drops to whole microseconds, then to milliseconds: 12_345_678 ns
        // gives 12345 µs, logged as 12.345 ms.
        LOGGER.info(
          "Screenshot ($targetFile) captured in ${captureNanos / 1_000 / 1_000.0} ms and saved to disk in "
          + "${saveNanos / 1_000 / 1_000.0} ms "
          + "(${(captureNanos + saveNanos) / 1_000 / 1_000.0} ms total).")
        // Width and height come from the captured image, not from sourceBounds.
        ScreenshotResult.Screenshot(targetFile, image.width, image.height)
      }
      catch (ae: AWTException) {
        // Keeps the cause, unlike the headless branch.
        ScreenshotResult.ServiceUnavailable(ae)
      }
      catch (ioe: IOException) {
        ScreenshotResult.IOError(ioe)
      }
    }

  private companion object {
    private val LOGGER = Logger.getLogger(DefaultScreenshotManager::class.java)
  }
}
