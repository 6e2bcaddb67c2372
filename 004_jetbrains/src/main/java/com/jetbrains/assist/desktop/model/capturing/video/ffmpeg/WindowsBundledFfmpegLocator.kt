package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import java.nio.file.Path

class WindowsBundledFfmpegLocator : BundledFfmpegLocator() {
  override fun getExeExtension(): String = ".exe"

  override fun getOsArchitecture(): String? {
    return super.getOsArchitecture()?.also { arch ->
      if (arch == "x86") {
        // Maps "x86" to "i386"; any other architecture is passed through unchanged.
        return "i386"
      }
    }
  }

  /**
   * Windows file systems have no POSIX permissions, so this does nothing.
   */
  override fun Path.setPosixFilePermissions(perms: String) { /* ignore */ }
}
