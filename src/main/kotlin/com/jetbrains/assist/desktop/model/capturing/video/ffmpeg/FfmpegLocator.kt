package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import java.nio.file.Path

/**
 * Searches for an executable file.
 */
interface FfmpegLocator {
  /**
   * Null when no usable ffmpeg binary was found.
   */
  val executable: Path?
}
