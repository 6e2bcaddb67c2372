package com.jetbrains.assist.model.persistence

import com.jetbrains.io.Utils
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

interface TemporaryFileNameProvider {
    /** A new file name with the [extension] (no dot) that no other call returns. */
    @Throws(IOException::class)
    fun newTemporaryFile(extension: String): Path
}

class DefaultTemporaryFileNameProvider : TemporaryFileNameProvider {
    override fun newTemporaryFile(extension: String): Path = Files.createTempFile("assist", ".$extension")
}

/** Where the program keeps its own files: session reports and temporary files. */
interface PersistentFileNameProvider : TemporaryFileNameProvider {
    /** A new folder for the report of the session. */
    @Throws(IOException::class)
    fun newSessionReportLocation(sessionName: String): Path
}

/** Keeps the files under `<user.home>/<rootDirName>`. */
class DefaultPersistentFileNameProvider(rootDirName: String) : PersistentFileNameProvider {
    val root: Path = Paths.get(System.getProperty("user.home"), rootDirName)

    override fun newTemporaryFile(extension: String): Path {
        val directory = Files.createDirectories(root.resolve("tmp"))
        return Files.createTempFile(directory, "assist", ".$extension")
    }

    override fun newSessionReportLocation(sessionName: String): Path {
        val sessions = Files.createDirectories(root.resolve("sessions"))
        val stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"))
        val base = "$stamp-${Utils.toPathName(sessionName)}"
        var candidate = sessions.resolve(base)
        var n = 1
        while (Files.exists(candidate)) candidate = sessions.resolve("$base-${n++}")
        return Files.createDirectories(candidate)
    }
}
