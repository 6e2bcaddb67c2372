package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ViewModel
import javafx.application.Platform
import tornadofx.FX
import java.nio.file.Files
import kotlin.concurrent.thread

/**
 * Starts the desktop program in this JVM (one start a JVM: surefire forks a JVM a test class), with
 * its own home folder, and waits for its first screen.
 */
object DesktopStart {
    val home = Files.createTempDirectory("home").also { System.setProperty("user.home", it.toString()) }

    fun launch(vararg args: String): ViewModel {
        thread(isDaemon = true) { Application.main(arrayOf(*args)) }
        return firstScreen()
    }

    fun firstScreen(): ViewModel {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val history = (FX.getApplication(FX.defaultScope) as? DesktopApplication)?.navigationHistory
            if (history != null && history.size > 0) return history.last.viewModel
            Thread.sleep(100)
        }
        error("No screen was shown")
    }

    fun exit() = Platform.exit()
}
