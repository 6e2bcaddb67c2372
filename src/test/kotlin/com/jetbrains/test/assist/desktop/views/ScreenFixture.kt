package com.jetbrains.test.assist.desktop.views

import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.desktop.ApplicationConfiguration
import javafx.application.Platform
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** What the screen tests share: the default configuration, and running code on the JavaFX thread. */
object ScreenFixture {
    val configuration by lazy {
        ApplicationConfiguration(object : ApplicationParameters {
            override fun getConfigurationName() = "test-assist"
            override fun getFileToOpen(): File? = null
            override fun getPredefinedTagFilters() = emptyList<String>()
            override fun getPredefinedMetadataFilters() = emptyList<Pair<String, String>>()
            override fun getPassedJetBrainsProtocolUri() = JetBrainsProtocolUri.empty
        })
    }

    fun <T> fx(block: () -> T): T = CompletableFuture<T>().also { f ->
        Platform.runLater { runCatching(block).fold(f::complete, f::completeExceptionally) }
    }.get(30, TimeUnit.SECONDS)
}
