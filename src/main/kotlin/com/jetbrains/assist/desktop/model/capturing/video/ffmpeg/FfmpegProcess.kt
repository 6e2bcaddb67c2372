/*
 * Wraps a started ffmpeg process so it is stopped gracefully when the given lifetime ends or when
 * the JVM shuts down. The constructor registers a uniquely named shutdown hook thread that calls
 * terminate, and a lifetime handler that calls terminate and then unregisters that hook. terminate
 * asks ffmpeg to quit through its standard input, waits up to five seconds, destroys the process
 * if it is still running and returns the exit code, or -1 when interrupted.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.apache.log4j.Logger

internal class FfmpegProcess(lifetime: Lifetime, private val process: Process) {

    /**
     * If the process has already exited, its exit code is returned without writing to it, so a
     * second call from the hook or the lifetime just reports the stored code.
     */
    internal fun terminate(): Int {
        if (!process.isAlive) {
            return process.exitValue().also {
                LOGGER.debug("ffmpeg exited earlier with code: $it")
            }
        }

        LOGGER.info("About to destroy the child process...")

        try {
            // Ask ffmpeg to quit by sending "q" to its standard input
            process.outputStream.writer().use { out ->
                // 0x71: decimal 113: CHAR_CODE('q')
                out.write(0x71)
            }
        } catch (ioe: IOException) {
            LOGGER.error(ioe.message, ioe)
        }

        try {
            // Give ffmpeg time to finish on its own, then force it to stop
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroy()
                // After destroy, waits with no timeout until the process is gone.
                process.waitFor()
            }

            return process.exitValue()
        } catch (ie: InterruptedException) {
            LOGGER.error("Interrupted while waiting for the child process to terminate", ie)
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt()
            return -1
        }
    }

    private companion object {
        private val LOGGER = Logger.getLogger(FfmpegProcess::class.java)

        /**
         * Gives each hook thread a distinct name, for example FFmpeg Shutdown-0, then FFmpeg
         * Shutdown-1.
         */
        private val FFMPEG_SHUTDOWN_INDEX = AtomicInteger()
    }

    init {
        Runtime.getRuntime().apply {
            val thread = Thread({ terminate() }, "FFmpeg Shutdown-${FFMPEG_SHUTDOWN_INDEX.getAndIncrement()}")

            addShutdownHook(thread)

            lifetime.onTermination {
                terminate()
                try {
                    removeShutdownHook(thread)
                } catch (ise: IllegalStateException) {
                    // JVM shutdown is already in progress; the hook runs anyway.
                }
            }
        }
    }
}
