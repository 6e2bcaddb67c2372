package com.jetbrains.io

import java.io.InputStream
import java.net.URI
import java.nio.file.CopyOption
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.ProviderNotFoundException
import java.util.zip.ZipException

object Utils {
    fun getFileNameAsString(path: Path): String = path.fileName?.toString() ?: ""

    @get:JvmName("fileNameAsStringOf")
    val Path.fileNameAsString: String
        get() = getFileNameAsString(this)

    /**
     * Opens an existing zip file as a file system; with [create] a missing one is made. A file that
     * is not a zip gives a ZipException.
     */
    fun newZipFileSystem(path: Path, create: Boolean = false): FileSystem = try {
        FileSystems.newFileSystem(URI.create("jar:" + path.toAbsolutePath().toUri()), mapOf("create" to create.toString()))
    } catch (notZip: ProviderNotFoundException) {
        throw ZipException("$path is not a zip file")
    }

    /** A file name made of a free text: characters that file systems refuse become '_'. */
    fun toPathName(name: String): String = name.map { if (it in "\\/:*?\"<>|" || it.isISOControl()) '_' else it }.joinToString("")
}

fun InputStream.copyTo(target: Path, vararg options: CopyOption): Long = use { Files.copy(it, target, *options) }
