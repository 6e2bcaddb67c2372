/*
 * Searches each PATH entry in order for an executable regular file named ffmpeg, adding the exe
 * extension on Windows, and exposes the first match, or null, computed once at construction.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.util.Environment
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Locates the user-provided ffmpeg binary. */
internal class ExternalFfmpegLocator : FfmpegLocator {

    override val executable: Path? = findExecutableInPath("ffmpeg")

    private companion object {
        private fun findExecutableInPath(name: String): Path? {
            // TODO: this is a simplified version. See: Apache Commons CLI for reference
            val exeExtension = if (Environment.isWindows()) "exe" else ""
            // On Windows "ffmpeg" becomes "ffmpeg.exe", while a name already ending in ".exe" is
            // kept; elsewhere the name is used as given.
            val executableName = if (exeExtension.isEmpty() || name.endsWith(".$exeExtension")) name
            else "$name.$exeExtension"

            // dropLastWhile removes only trailing empty entries; empty entries elsewhere are still
            // tried.
            for (pathEntry in System.getenv("PATH").split(File.pathSeparatorChar).dropLastWhile { it.isEmpty() }) {
                val file = Paths.get(pathEntry, executableName)
                if (Files.isRegularFile(file) && Files.isExecutable(file)) {
                    return file
                }
            }

            return null
        }
    }
}
