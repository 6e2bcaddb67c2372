/*
 * Builds the ffmpeg input specification string for the given source bounds.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.assist.desktop.model.capturing.Geometry

interface InputSelector {
  fun getInput(sourceBounds: Geometry): String
}
