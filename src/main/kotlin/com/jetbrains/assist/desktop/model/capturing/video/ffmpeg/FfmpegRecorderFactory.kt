/*
 * Builds a screen recorder from the first locator that yields an ffmpeg executable, picking the
 * grab input format from the host platform. When no executable or platform match is found, it
 * returns a DummyScreenRecorder that carries the reason instead.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.assist.desktop.model.capturing.video.DummyScreenRecorder
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorder
import com.jetbrains.assist.desktop.model.capturing.video.ScreenRecorderFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.util.Environment

import java.awt.GraphicsEnvironment

class FfmpegRecorderFactory(private vararg val locators: FfmpegLocator) : ScreenRecorderFactory {
  /**
   * Locators are tried in constructor order; with no locators at all, the final fallback is the
   * not-found dummy.
   */
  override fun newRecorder(lifetime: Lifetime): ScreenRecorder =
    locators.firstNotNullOfOrNull { it.executable }?.let { ffmpeg ->
      val input = when {
        Environment.isWindows -> InputFormat.GDIGRAB
        Environment.isMacOsX -> InputFormat.AVFOUNDATION
        Environment.hasX11 -> InputFormat.X11GRAB
        else -> {
          val os = System.getProperty("os.name")
          val ge = GraphicsEnvironment.getLocalGraphicsEnvironment()
          // Because let is inline, this return exits newRecorder itself, so the trailing elvis
          // fallback is not reached.
          return DummyScreenRecorder("Unable to determine the input format (os.name = \"$os\"; GraphicsEnvironment is ${ge::class.java.name})")
        }
      }

      FfmpegRecorder(lifetime, ffmpeg.toAbsolutePath(), input, "h264")
    } ?: DummyScreenRecorder("ffmpeg executable not found")
}
