/*
 * Records the screen for the lifetime of a screencast step and journals its progress and the
 * recorded file. canStartProcessing accepts only ScreenCastStep. startProcessing takes a
 * screenshot, asks the screencast service to record for the given lifetime, and writes a journal
 * message on each status change. A depth counter shared across calls lets nested invocations rely
 * on the outermost recording, and each call's lifetime termination decrements it. The reactive
 * flag isAutomaticRecordingActive stays true from the outermost start until the recording callback
 * runs or that lifetime ends.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotResult
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.LifetimeBasedStepProcessingUnit
import com.jetbrains.test.processing.journaling.ITestCaseStepJournalWriter
import com.jetbrains.test.processing.journaling.writeMessage
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep

internal class ScreenCastStepProcessingUnit(lifetime: Lifetime,
                                            private val screenCastService: ScreenCastService,
                                            private val screenshotService: ScreenshotService)
    : LifetimeBasedStepProcessingUnit(lifetime), AutoVideoRecordingController {
    /**
     * Backing mutable flag; callers only see the read-only view exposed by
     * isAutomaticRecordingActive.
     */
    private val _isAutomaticRecordingActive: IProperty<Boolean> = reactive(false)
    override val isAutomaticRecordingActive: IPropertyView<Boolean>
        get() = _isAutomaticRecordingActive

    /**
     * Counts startProcessing calls; every call registers a termination handler that decrements it.
     */
    private var invocationDepth = 0

    override fun canStartProcessing(step: TestCaseStep): Boolean {
        return step is ScreenCastStep
    }

    override suspend fun startProcessing(
            lifetime: Lifetime,
            step: TestCaseStep,
            journalWriter: ITestCaseStepJournalWriter,
    ) {
        // A negative depth means termination handlers ran more often than starts, so processing
        // refuses to continue.
        if (invocationDepth < 0) {
            throw IllegalStateException("Unexpected invocation depth: $invocationDepth")
        }
        invocationDepth++
        // Nested invocations reuse the recording started by the outermost one
        if (invocationDepth > 1) {
            // Inner calls only undo their own increment and leave the active flag alone, e.g.
            // depth 2 drops back to 1 when the inner lifetime ends.
            lifetime.onTermination { invocationDepth-- }
            return
        }
        lifetime.onTermination {
            if (invocationDepth <= 0) {
                throw IllegalStateException("Unexpected invocation depth: $invocationDepth")
            }
            invocationDepth--
            _isAutomaticRecordingActive.value = false
        }
        _isAutomaticRecordingActive.value = true

        // Taken before recording starts; a result that is not a Screenshot is attached as null
        // through the safe cast.
        val screenshotResult = screenshotService.takeScreenshot()
        val videoCaptureToken = screenCastService.performRecording(lifetime) { recordedFile ->
            _isAutomaticRecordingActive.value = false
            journalWriter.writeMessage("Video recording finished.")

            journalWriter.write(
                    ScreencastEntryData(
                            recordedFile,
                            screenshotResult as? ScreenshotResult.Screenshot,
                            true
                    )
            )
        }

        // Logs each status the token reports while the lifetime lasts; any other status is
        // ignored.
        videoCaptureToken.status.view(lifetime) { _, recordingStatus ->
            when (recordingStatus) {
                RecordingStatus.Idle -> journalWriter.writeMessage("Video recording is not started.")
                RecordingStatus.InProgress -> journalWriter.writeMessage("Video recording is started.")
                RecordingStatus.Failed -> journalWriter.writeMessage("Video recording failed to start.")
                else -> Unit
            }
        }
    }
}
