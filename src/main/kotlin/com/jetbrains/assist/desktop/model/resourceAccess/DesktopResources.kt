package com.jetbrains.assist.desktop.model.resourceAccess

import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.apache.log4j.Logger
import java.awt.Desktop
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

/** How opening something on the desktop went. */
sealed class DesktopOpenResult {
    object Success : DesktopOpenResult() {
        override fun toString() = "Opened"
    }

    class IoErrors(val errors: List<Throwable>) : DesktopOpenResult() {
        override fun toString() = "Cannot open: " + errors.joinToString { it.message ?: it.toString() }
    }

    object NotSupported : DesktopOpenResult() {
        override fun toString() = "There is no desktop to open files with"
    }

    companion object {
        /** Opens each file with the desktop's application for it. */
        fun open(vararg files: Path): DesktopOpenResult {
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) return NotSupported
            val errors = files.mapNotNull { file ->
                try {
                    if (!Files.exists(file)) throw IOException("$file does not exist")
                    Desktop.getDesktop().open(file.toFile())
                    null
                } catch (e: Exception) {
                    e
                }
            }
            return if (errors.isEmpty()) Success else IoErrors(errors)
        }
    }
}

/** Shows the files a step refers to. */
interface TestCaseStepResourceManager {
    fun showResourcesInFileManager(step: TestCaseStep): DesktopOpenResult
}

/**
 * Opens the folders of the step's resources in the desktop's file manager. The desktop's open can
 * block its thread for good, so it runs on [ioDispatcher] and the calling (JavaFX) thread goes on:
 * the answer is [DesktopOpenResult.Success] at once, and a failure is logged when it comes.
 */
class DesktopTestCaseStepResourceManager(private val ioDispatcher: InputOutputDispatcher) : TestCaseStepResourceManager {
    private val logger = Logger.getLogger(DesktopTestCaseStepResourceManager::class.java)

    override fun showResourcesInFileManager(step: TestCaseStep): DesktopOpenResult {
        val folders = step.resources.map { it.toAbsolutePath().parent ?: it }.distinct().toTypedArray()
        ioDispatcher.queue {
            val result = DesktopOpenResult.open(*folders)
            if (result !is DesktopOpenResult.Success) logger.error(result)
        }
        return DesktopOpenResult.Success
    }
}
