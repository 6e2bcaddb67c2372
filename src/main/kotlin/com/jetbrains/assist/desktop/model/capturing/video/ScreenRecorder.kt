package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.Geometry
import com.jetbrains.assist.desktop.model.capturing.video.ffmpeg.OutputFormat
import java.awt.Dimension
import java.io.IOException
import java.nio.file.Path

/**
 * Captures sourceBounds into targetFile at frameRate; start declares IOException.
 */
interface ScreenRecorder {
    val available: Boolean
    val outputFormat: OutputFormat

    /**
     * @param progressListener Nullable listener for FFMPEG recorder output progress. Can be null, when the recorder process doesn't report detailed progress.
     */
    @Throws(IOException::class)
    fun start(targetFile: Path,
              sourceBounds: Geometry,
              targetSize: Dimension?,
              frameRate: Int,
              showRegion: Boolean,
              progressListener: ((String) -> Unit)?)

    fun stop()
}
