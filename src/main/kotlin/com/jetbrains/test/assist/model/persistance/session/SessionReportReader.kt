/*
 * Declares the contract for loading a stored session report from a path, failing with IOException
 * when it cannot be read.
 */
package com.jetbrains.test.assist.model.persistance.session

import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import java.io.IOException
import java.nio.file.Path

interface SessionReportReader {

    @Throws(IOException::class)
    fun read(source: Path): PersistentSessionReport
}
