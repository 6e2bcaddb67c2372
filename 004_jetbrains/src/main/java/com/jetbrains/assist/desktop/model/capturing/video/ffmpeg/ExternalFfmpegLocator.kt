/*
 * Looks up ffmpeg once, at construction, as the first regular executable file of that name in a
 * PATH directory, or null if there is none.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.util.Environment
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

class ExternalFfmpegLocator : FfmpegLocator {
  override val executable = findExecutableInPath("ffmpeg")

  private companion object {
    private fun findExecutableInPath(name: String): Path? {
      val exeExtension = if (Environment.isWindows()) "exe" else ""
      // On Windows "ffmpeg" becomes "ffmpeg.exe", while a name already ending in ".exe" stays as
      // is.
      val executableName = if (exeExtension.isNotEmpty() && !name.endsWith('.' + exeExtension)) "$name.$exeExtension" else name
      val s = System.getenv("PATH")
      val pathEntries: List<String> = s.split(File.pathSeparatorChar).dropLastWhile { it.isEmpty() }
      for (pathEntry in pathEntries) {
        val file = Paths.get(pathEntry, executableName)
        if (Files.isRegularFile(file) && Files.isExecutable(file))
          return file
      }
      return null
    }
  }
}
