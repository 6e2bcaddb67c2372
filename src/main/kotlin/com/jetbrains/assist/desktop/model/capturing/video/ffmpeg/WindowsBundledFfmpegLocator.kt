/*
 * Windows variant of the bundled ffmpeg locator: adds ".exe", reports the "x86" architecture as
 * "i386", and skips setting POSIX permissions.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import java.nio.file.Path

class WindowsBundledFfmpegLocator : BundledFfmpegLocator() {
  override val exeExtension: String get() = ".exe"

  override val osArchitecture: String?
    get() = super.osArchitecture?.let { arch -> if (arch == "x86") "i386" else arch }

  override fun Path.setPosixFilePermissions(perms: String) { /* ignore */ }
}
