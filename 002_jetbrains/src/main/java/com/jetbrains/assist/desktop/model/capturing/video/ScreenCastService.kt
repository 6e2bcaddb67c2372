/*
 * Starts screen recordings into temporary files and tracks how many are running. performRecording
 * ties each recording to the intersection of the caller's lifetime and the service's lifetime,
 * names a file with the recorder's extension and starts an inner token. Ending either lifetime
 * completes the recording. A token moves from Idle through Starting, InProgress and Finishing back
 * to Idle. Only an in-progress token stops the recorder, updates the shared counter and flag, and
 * hands the file to the callback. An IOException during setup yields a shared failed token instead
 * of propagating.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.FullScreen
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import java.awt.Dimension
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger
import org.apache.log4j.Logger

class ScreenCastService(
    private val serviceLifetime: Lifetime,
    private val recorderFactory: ScreenRecorderFactory,
    private val fileNameProvider: TemporaryFileNameProvider
) {
    /**
     * Recomputed from activeRecordingsCount after every start and completion, so it stays true
     * while the count is above zero.
     */
    val isAnyRecordingActive: IProperty<Boolean> = reactive(false)
    val activeRecordingsCount = AtomicInteger(0)

    fun performRecording(
        recordingLifetime: Lifetime,
        onCompleted: (file: Path) -> Unit
    ): ScreenRecordingToken =
        try {
            // The recording is ended when either the caller's lifetime or the service's lifetime
            // terminates, whichever comes first.
            val finalRecordingLifetime = recordingLifetime intersect serviceLifetime

            val recorder = recorderFactory.newRecorder(finalRecordingLifetime)

            val recordingVideoPath = fileNameProvider.newTemporaryFile(recorder.outputFormat.extension)

            InnerRecordingToken(
                lifetime = finalRecordingLifetime,
                recordingVideoPath = recordingVideoPath,
                recorder = recorder,
                onCompleted = onCompleted
            ).also { it.start() }
        } catch (ioe: IOException) {
            LOGGER.error(ioe.message, ioe)
            FailedRecordingToken
        }


    private inner class InnerRecordingToken(
        lifetime: Lifetime,
        private val recordingVideoPath: Path,
        private val recorder: ScreenRecorder,
        private val onCompleted: (file: Path) -> Unit
    ) : ScreenRecordingToken {
        override val status: IProperty<RecordingStatus> = reactive(RecordingStatus.Idle)

        init {
            // Registered at construction, so terminating the lifetime completes the recording. If
            // the recording was already completed by hand, complete finds Idle and returns.
            lifetime.onTermination { complete() }
        }

        internal fun start() {
            status.value = RecordingStatus.Starting
            // Full-screen capture at 25 frames per second, with no region display and no progress
            // listener.
            recorder.start(recordingVideoPath, FullScreen, Dimension(-1, 1080), 25, false, null)
            status.value = RecordingStatus.InProgress

            val newCount = activeRecordingsCount.incrementAndGet()
            isAnyRecordingActive.value = newCount > 0
        }

        override fun complete() {
            // The guard makes completion run at most once per start. A second call, or a lifetime
            // termination after a manual complete, sees Idle and returns.
            if (status.value != RecordingStatus.InProgress) {
                return
            }

            status.set(RecordingStatus.Finishing)
            recorder.stop()
            status.set(RecordingStatus.Idle)

            val newCount = activeRecordingsCount.decrementAndGet()
            isAnyRecordingActive.value = newCount > 0

            // The callback runs last, after the status and counter are updated, so by the time it
            // receives the file the recording already counts as finished.
            onCompleted(recordingVideoPath)
        }

        override fun cancel() {
            if (status.value != RecordingStatus.InProgress) {
                return
            }

            // complete still hands the path to onCompleted before the file is deleted below.
            complete()

            try {
                Files.delete(recordingVideoPath)
            } catch (ioe: IOException) {
                LOGGER.error(ioe.message, ioe)
            }
        }
    }

    /**
     * Shared by every failed setup. Its status stays Failed, and complete and cancel do nothing.
     */
    object FailedRecordingToken : ScreenRecordingToken {
        override val status: IProperty<RecordingStatus> = reactive(RecordingStatus.Failed)

        override fun complete() = Unit

        override fun cancel() = Unit
    }

    companion object {
        private val LOGGER = Logger.getLogger(ScreenCastService::class.java)
    }
}
