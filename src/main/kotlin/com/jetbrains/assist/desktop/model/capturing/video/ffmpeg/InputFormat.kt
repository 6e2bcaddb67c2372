/*
 * Ffmpeg screen-grab input formats, whose toString returns the raw format name.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

enum class InputFormat(val formatName: String) {
  X11GRAB("x11grab"),
  GDIGRAB("gdigrab"),
  AVFOUNDATION("avfoundation");
  override fun toString() = formatName
}
