package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.test.assist.desktop.views.ScreenFixture.await
import com.jetbrains.test.assist.desktop.views.ScreenFixture.fx
import javafx.application.Platform
import tornadofx.FX
import java.nio.file.Files
import java.nio.file.Path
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

    fun firstScreen(): ViewModel = await("a screen to be shown") { screen() }

    /** The running program. */
    fun app() = FX.getApplication(FX.defaultScope) as DesktopApplication

    /** The screen shown, null before the first. */
    fun screen(): ViewModel? = (FX.getApplication(FX.defaultScope) as? DesktopApplication)?.navigationHistory?.records?.lastOrNull()?.viewModel

    /** The screen shown once [action] has run on the JavaFX thread. */
    fun screenAfter(action: ActionViewModel): ViewModel? = fx { action.invokeIfAvailable() }.let { fx(::screen) }

    fun exit() = Platform.exit()
}

/** Runs [block] with [home] as the user's home (where the settings are kept), then puts the old one back. */
inline fun <T> withUserHome(home: Path, block: () -> T): T {
    val old = System.getProperty("user.home")
    System.setProperty("user.home", home.toString())
    try {
        return block()
    } finally {
        System.setProperty("user.home", old)
    }
}
