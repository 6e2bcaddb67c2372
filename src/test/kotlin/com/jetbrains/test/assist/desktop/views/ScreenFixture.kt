package com.jetbrains.test.assist.desktop.views

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.JavaFxApplicationParameters
import javafx.application.Platform
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.test.fail

/** What the screen tests share: the default configuration, running code on the JavaFX thread, and waiting. */
object ScreenFixture {
    /** The configuration of a program started without arguments. */
    val configuration by lazy { ApplicationConfiguration(JavaFxApplicationParameters(null)) }

    private val toolkit: Unit by lazy {
        try {
            Platform.startup {}
            Platform.setImplicitExit(false)
        } catch (startedByTheProgram: IllegalStateException) {
        }
    }

    /** Starts the JavaFX toolkit (needs a display), once a JVM, unless the program under test has. */
    fun startFx() = toolkit

    /** Runs [block] on the JavaFX thread (right away when called on it) and returns its result or throws its exception. */
    fun <T> fx(block: () -> T): T {
        startFx()
        if (Platform.isFxApplicationThread()) return block()
        val result = CompletableFuture<T>()
        Platform.runLater { runCatching(block).fold(result::complete, result::completeExceptionally) }
        try {
            return result.get(30, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    /** Calls [probe] until it gives a value, and returns it; fails naming [what] after 30 s. */
    fun <T : Any> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            probe()?.let { return it }
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** [await] with [probe] run on the JavaFX thread. */
    fun <T : Any> awaitFx(what: String, probe: () -> T?): T = await(what) { fx(probe) }
}
