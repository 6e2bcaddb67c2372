package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

class MacOsXBundledFfmpegLocator : BundledFfmpegLocator() {

  /**
   * Gives the bundled binary name a suffix; the architecture is fixed below.
   */
  override val executableSuffix: String get() = "-osx"

  override val osArchitecture: String
    // Always the "x86_64" build, whatever the host architecture.
    get() = "x86_64"
}
