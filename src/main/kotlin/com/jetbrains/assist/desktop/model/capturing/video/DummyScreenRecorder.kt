/*
 * Provides a ScreenRecorder that reports itself available with MP4 output but does nothing on
 * start or stop, so callers proceed normally while no video is written. Its only effect is a
 * warning when a reason is supplied at construction.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.Geometry
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.OutputFormat
import java.awt.Dimension
import java.nio.file.Path
import org.apache.log4j.Logger

/**
 * Screen recorder that records nothing; it only logs the optional reason it was created with.
 */
class DummyScreenRecorder(reason: String? = null) : ScreenRecorder {

    init {
        if (reason != null) {
            LOGGER.warn(reason)
        }
    }

    override val available: Boolean = true

    override val outputFormat: OutputFormat = OutputFormat.MP4

    override fun start(
        targetFile: Path,
        sourceBounds: Geometry,
        targetSize: Dimension?,
        frameRate: Int,
        showRegion: Boolean,
        progressListener: ((status: String) -> Unit)?
    ) = Unit

    override fun stop() = Unit

    companion object {
        private val LOGGER = Logger.getLogger(DummyScreenRecorder::class.java)
    }
}
