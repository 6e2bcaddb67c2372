package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

class MacOsXBundledFfmpegLocator : BundledFfmpegLocator() {

  /**
   * Gives the bundled binary name a suffix; the architecture is fixed below.
   */
  override fun getExecutableSuffix(): String = "-osx"

  override fun getOsArchitecture(): String {
    // Always the "x86_64" build, whatever the host architecture.
    return "x86_64"
  }
}
