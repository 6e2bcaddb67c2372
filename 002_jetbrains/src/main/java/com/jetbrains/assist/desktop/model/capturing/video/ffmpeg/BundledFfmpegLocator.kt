/*
 * Extracts a bundled ffmpeg executable from classpath resources into a per-user folder under
 * java.io.tmpdir, once per instance at construction, and publishes its path as executable.
 * Subclasses can override the extension, the resource suffix, the architecture and the permission
 * setter to suit the platform. A missing tmpdir, a folder owned by another user, a missing
 * resource or any IOException is logged and yields a null path instead of an exception.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.io.copyTo
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.PosixFilePermissions
import org.apache.log4j.Logger

/** Extract *ffmpeg* binary from the resources into the temporary directory and return its path. */
internal open class BundledFfmpegLocator : FfmpegLocator {

    /**
     * Computed during construction, so a failed extraction leaves it null for the whole life of
     * this instance.
     */
    final override val executable: Path? = extractExecutable()

    protected open val exeExtension: String
        get() = ""

    /**
     * Appended to the resource name; it defaults to the file extension, so both stay empty unless
     * a subclass overrides them.
     */
    protected open val executableSuffix: String
        get() = exeExtension

    protected open val osArchitecture: String?
        get() = System.getProperty("os.arch")

    protected open fun setPosixFilePermissions(path: Path, perms: String) {
        Files.setPosixFilePermissions(path, PosixFilePermissions.fromString(perms))
    }

    private fun extractExecutable(): Path? {
        try {
            val tmpdir = System.getProperty("java.io.tmpdir")
            if (tmpdir == null) {
                LOGGER.warn("java.io.tmpdir is null")
                return null
            }

            // The folder name includes user.name, so each user gets a separate folder; permissions
            // are set only when the folder is first created, which is why ownership is checked
            // next.
            val targetDirectory = Paths.get(tmpdir, ".t-ide-" + System.getProperty("user.name"))
            if (!Files.isDirectory(targetDirectory)) {
                Files.createDirectories(targetDirectory)

                // Restrict this folder only to the current user
                setPosixFilePermissions(targetDirectory, "rwx------")
            }
            val currentUser = targetDirectory.fileSystem.userPrincipalLookupService
                .lookupPrincipalByName(System.getProperty("user.name"))
            // Refuses a folder owned by another account, so nothing is copied into or returned
            // from it.
            if (Files.getOwner(targetDirectory) != currentUser) {
                LOGGER.warn("$targetDirectory is not owned by the current user.")
                return null
            }

            val executable = targetDirectory.resolve("ffmpeg$exeExtension").toAbsolutePath()

            // An existing regular file is reused without comparing it to the resource; only a
            // missing file triggers extraction.
            if (!Files.isRegularFile(executable)) {
                // For example, with os.arch amd64 and an empty suffix the resource is
                // /ws/schild/jave/native/ffmpeg-amd64; a null architecture appears in the path as
                // the text null.
                val archivePath = "/ws/schild/jave/native/ffmpeg-$osArchitecture$executableSuffix"

                val source = BundledFfmpegLocator::class.java.getResourceAsStream(archivePath)
                if (source == null) {
                    LOGGER.warn("Resource: $archivePath not found in the archive.")
                    return null
                }
                try {
                    source.copyTo(executable, StandardCopyOption.REPLACE_EXISTING)
                } catch (e: IOException) {
                    // Removes a partly copied file so a later instance does not reuse it, then
                    // rethrows to the outer catch, which logs and returns null.
                    Files.deleteIfExists(executable)
                    throw e
                }
            }

            // Allow executing ffmpeg
            // UNDONE: it will probably work only on *Nix-like systems.
            setPosixFilePermissions(executable, "--x------")

            return executable
        } catch (ioe: IOException) {
            LOGGER.warn(ioe.message, ioe)
            return null
        }
    }

    companion object {
        private val LOGGER = Logger.getLogger(BundledFfmpegLocator::class.java)
    }
}
