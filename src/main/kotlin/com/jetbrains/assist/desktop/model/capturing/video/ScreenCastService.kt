/*
 * Starts screen recordings into temporary files and returns a token that controls each one.
 * performRecording binds the recording to both the caller's lifetime and the service's, creates a
 * recorder and an output path, and starts recording. An IOException during that setup yields one
 * shared token whose status is permanently Failed. A live token goes Idle, Starting, InProgress,
 * and on completion passes through Finishing back to Idle, then hands the file path to
 * onCompleted. A shared counter of running recordings drives isAnyRecordingActive.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.FullScreen
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import org.apache.log4j.Logger
import java.awt.Dimension
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger

class ScreenCastService(private val serviceLifetime: Lifetime,
                        private val recorderFactory: ScreenRecorderFactory,
                        private val fileNameProvider: TemporaryFileNameProvider) {
  val isAnyRecordingActive: IProperty<Boolean> = reactive(false)
  /**
   * Incremented when a recording reaches InProgress and decremented when it completes. For
   * example, with two running and one completing, it drops to 1 and the flag stays true.
   */
  val activeRecordingsCount = AtomicInteger(0)


  fun performRecording(recordingLifetime: Lifetime, onCompleted: (Path) -> Unit): ScreenRecordingToken = try {
    // The intersection ends as soon as either lifetime terminates.
    val finalRecordingLifetime = recordingLifetime.intersect(serviceLifetime)
    val recorder = recorderFactory.newRecorder(finalRecordingLifetime)
    val recordingVideoPath = fileNameProvider.newTemporaryFile(recorder.outputFormat.extension)

    // start() also runs inside the try, so an IOException it throws likewise produces
    // FailedRecordingToken.
    InnerRecordingToken(finalRecordingLifetime, recordingVideoPath, recorder, onCompleted).apply {
      start()
    }
  }
  catch (ioe: IOException) {
    LOGGER.error(ioe.message, ioe)
    FailedRecordingToken
  }

  /**
   * A single object shared by every failed attempt; its status stays Failed, and complete and
   * cancel do nothing.
   */
  object FailedRecordingToken : ScreenRecordingToken {
    override val status: IProperty<RecordingStatus> = reactive(RecordingStatus.Failed)

    override fun complete() {
    }

    override fun cancel() {
    }
  }


  inner class InnerRecordingToken(lifetime: Lifetime,
                                  private val recordingVideoPath: Path,
                                  private val recorder: ScreenRecorder,
                                  private val onCompleted: (Path) -> Unit) : ScreenRecordingToken {

    override val status: IProperty<RecordingStatus> = reactive(RecordingStatus.Idle)


    init {
      // If the lifetime ends first, the recording is stopped and onCompleted still runs.
      lifetime.onTermination {
        complete()
      }
    }

    fun start() {
      status.value = RecordingStatus.Starting
      // Full-screen capture scaled to 1080 px height at 25 fps
      recorder.start(recordingVideoPath, FullScreen, Dimension(-1, 1080), 25, false, null)
      status.value = RecordingStatus.InProgress
      isAnyRecordingActive.value = activeRecordingsCount.incrementAndGet() > 0
    }

    override fun complete() {
      // The guard makes repeat calls no-ops, so each recording decrements the counter and calls
      // onCompleted once.
      if (status.value != RecordingStatus.InProgress) return

      status.set(RecordingStatus.Finishing)
      recorder.stop()
      status.set(RecordingStatus.Idle)
      isAnyRecordingActive.value = activeRecordingsCount.decrementAndGet() > 0
      onCompleted(recordingVideoPath)
    }

    override fun cancel() {
      if (status.value != RecordingStatus.InProgress) return

      // complete() passes the path to onCompleted before the file is deleted here.
      complete()
      try {
        Files.delete(recordingVideoPath)
      }
      catch (ioError: IOException) {
        LOGGER.error(ioError.message, ioError)
      }
    }

  }

  private companion object {
    @Deprecated("")
    private val LOGGER = Logger.getLogger(ScreenCastService::class.java)
  }

}
