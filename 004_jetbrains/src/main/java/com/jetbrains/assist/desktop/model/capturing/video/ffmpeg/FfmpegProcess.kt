/*
 * Ties a running ffmpeg child to a lifetime, so it is stopped when the lifetime ends or when the
 * JVM shuts down. Both paths call terminate, which first asks ffmpeg to quit and then forces it.
 */
package com.jetbrains.assist.desktop.model.capturing.video.ffmpeg

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import org.apache.log4j.Logger
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manages the lifecycle of an ffmpeg process.
 */
class FfmpegProcess(lifefime: Lifetime, private val process: Process) {

  init {
    // The counter gives each hook thread a distinct name.
    val shutdownHook = Thread(Runnable { terminate() }, "FFmpeg Shutdown-" + FFMPEG_SHUTDOWN_INDEX.getAndIncrement())
    Runtime.getRuntime().addShutdownHook(shutdownHook)
    lifefime.onTermination {
      terminate()
      try {
        // Once the lifetime has stopped the process, removing the hook keeps terminate from
        // running again at JVM exit.
        Runtime.getRuntime().removeShutdownHook(shutdownHook)
      } catch (ise: IllegalStateException) {
        // JVM shutdown is already in progress; the hook runs anyway.
      }
    }
  }

  internal fun terminate(): Int {
    if (!process.isAlive) {
      val exitValue = process.exitValue()
      LOGGER.debug("ffmpeg exited earlier with code: $exitValue")
      return exitValue
    }
    LOGGER.info("About to destroy the child process...")
    try {
      // Writing 'q' to ffmpeg's input is its quit command, and closing the writer also closes
      // stdin.
      process.outputStream.writer().use { out ->
        out.write('q'.code)
      }
    } catch (ioe: IOException) {
      LOGGER.error(ioe.message, ioe)
    }
    return try {
      // Gives ffmpeg five seconds to finish after 'q', then destroys it and waits with no limit.
      if (!process.waitFor(5, TimeUnit.SECONDS)) {
        process.destroy()
        process.waitFor()
      }
      process.exitValue()
    } catch (ie: InterruptedException) {
      LOGGER.error("Interrupted while waiting for the child process to terminate", ie)
      // Restores the interrupt flag and returns -1, since no exit code is known.
      Thread.currentThread()
            .interrupt()
      -1
    }
  }

  private companion object {
    private val LOGGER = Logger.getLogger(FfmpegProcess::class.java)
    private val FFMPEG_SHUTDOWN_INDEX = AtomicInteger()
  }
}
