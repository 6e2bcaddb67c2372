/*
 * Ffmpeg output container names, each with a file extension defaulting to that name.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

enum class OutputFormat(val formatName: String, val extension: String = formatName) {
  AVI("avi"),
  MP4("mp4"),
  MATROSKA("matroska", "mkv");

  override fun toString() = formatName
}
