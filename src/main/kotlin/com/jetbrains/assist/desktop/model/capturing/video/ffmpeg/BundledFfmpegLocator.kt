/*
 * Extracts the bundled ffmpeg resource into a per-user directory under the temp dir, once, at
 * construction, and yields its path or null on any failure. Subclasses adjust the extension,
 * resource suffix, architecture and permission step through the open members. These are read while
 * the constructor runs, so overrides must not depend on subclass fields.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.io.copyTo
import org.apache.log4j.Logger
import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.PosixFilePermissions

/**
 * Locates the binary within the zip archive, extracts it into a temporary directory and sets its permissions.
 * The executable can be used afterward passing [executable] to the [ProcessBuilder.command].
 */
open class BundledFfmpegLocator : FfmpegLocator {
  final override val executable = extractExecutable()

  protected open val exeExtension: String
    get() = ""

  protected open val executableSuffix: String
    get() = exeExtension

  protected open val osArchitecture: String?
    get() = System.getProperty("os.arch")

  protected open fun Path.setPosixFilePermissions(perms: String) {
    Files.setPosixFilePermissions(this, PosixFilePermissions.fromString(perms))
  }

  private fun extractExecutable(): Path? {
    try {
      val tmpdir = System.getProperty("java.io.tmpdir")
      if (tmpdir == null) {
        LOGGER.warn("java.io.tmpdir is null")
        return null
      }
      // The directory name includes user.name, which the owner check below compares against.
      val targetDirectory = Paths.get(tmpdir, ".t-ide-" + System.getProperty("user.name"))
      if (!Files.isDirectory(targetDirectory)) {
        Files.createDirectories(targetDirectory)
        // Permissions are set only when this call creates the directory. An existing directory is
        // judged by its owner below.
        targetDirectory.setPosixFilePermissions("rwx------")
      }
      // On POSIX file systems, a directory owned by another user is refused.
      if (targetDirectory.fileSystem.supportedFileAttributeViews().contains("posix") &&
          Files.getOwner(targetDirectory, LinkOption.NOFOLLOW_LINKS).name != System.getProperty("user.name")) {
        LOGGER.warn("$targetDirectory is not owned by the current user.")
        return null
      }
      val executable = targetDirectory.resolve("ffmpeg" + this.exeExtension)
                                      .toAbsolutePath()
      // An existing file is reused, so the copy happens only the first time for each user.
      if (!Files.isRegularFile(executable)) {
        // The architecture and suffix are joined into the name. For example, os.arch "amd64" with
        // an empty suffix gives /ws/schild/jave/native/ffmpeg-amd64.
        val archivePath = ("/ws/schild/jave/native/ffmpeg-" + this.osArchitecture + executableSuffix)
        val source = BundledFfmpegLocator::class.java.getResourceAsStream(archivePath)
        if (source == null) {
          LOGGER.warn("Resource: $archivePath not found in the archive.")
          return null
        }
        try {
          source.copyTo(executable, StandardCopyOption.REPLACE_EXISTING)
        } catch (e: IOException) {
          // A partly copied file is removed so that a later run does not reuse it.
          Files.deleteIfExists(executable)
          throw e
        }
      }
      // Sets execute-only for the owner on every call, including when a file is reused.
      executable.setPosixFilePermissions("--x------")
      return executable
    } catch (ioe: IOException) {
      LOGGER.warn(ioe.message, ioe)
      return null
    }
  }

  private companion object {
    private val LOGGER = Logger.getLogger(BundledFfmpegLocator::class.java)
  }
}
