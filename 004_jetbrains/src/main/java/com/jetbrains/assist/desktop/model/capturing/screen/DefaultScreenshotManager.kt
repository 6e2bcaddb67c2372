/*
 * Captures a screen region with AWT's Robot and writes it to the target file as a PNG, reporting
 * the outcome as a ScreenshotResult instead of throwing. A headless environment or an AWTException
 * maps to ServiceUnavailable, and a write failure maps to IOError. Capture and save times are
 * logged.
 */
package com.jetbrains.assist.desktop.model.capturing.screen

import com.jetbrains.assist.desktop.model.capturing.Geometry

import java.awt.AWTException
import java.awt.GraphicsEnvironment
import java.awt.Robot
import java.io.IOException
import java.nio.file.Path

import javax.imageio.ImageIO

import org.apache.log4j.Logger

class DefaultScreenshotManager: ScreenshotManager {
    private companion object {
        private val LOGGER = Logger.getLogger(DefaultScreenshotManager::class.java)
    }

    override val targetFileExtension = "png"

    override fun takeScreenshot(
        targetFile: Path,
        sourceBounds: Geometry
    ): ScreenshotResult {
        // Robot cannot work without a display, so the headless case returns ServiceUnavailable up
        // front.
        return if (GraphicsEnvironment.isHeadless()) {
            ScreenshotResult.ServiceUnavailable()
        } else {
            try {
                var start = System.nanoTime()
                val captured = try {
                    Robot().createScreenCapture(sourceBounds.toRectangle())
                } finally {
                    // The finally block stores the elapsed capture time even when capture throws,
                    // so from here start holds a duration, not a timestamp.
                    start = System.nanoTime() - start
                }
                var saving = System.nanoTime()
                ImageIO.write(captured, "PNG", targetFile.toFile())
                saving = System.nanoTime() - saving
                // Durations are nanoseconds: integer division by 1000 and then division by 1000.0
                // gives milliseconds to microsecond precision, so 12345678 ns becomes 12345 and
                // then 12.345 ms.
                LOGGER.info("Screenshot ($targetFile) captured in ${start / 1000 / 1000.0} ms and saved to disk in ${saving / 1000 / 1000.0} ms (${(start + saving) / 1000 / 1000.0} ms total).")
                ScreenshotResult.Screenshot(targetFile, captured.width, captured.height)
            } catch (ae: AWTException) {
                ScreenshotResult.ServiceUnavailable(ae)
            } catch (ioe: IOException) {
                ScreenshotResult.IOError(ioe)
            }
        }
    }
}
