/*
 * Handles ScreenCastStep steps by starting one screen recording per outermost call, tied to that
 * call's lifetime, and exposes whether such a recording is active through a reactive property.
 * startProcessing counts calls, and only the first one goes on. That first call registers a
 * termination handler that resets the counter and clears the flag, then sets the flag, takes a
 * screenshot and hands the lifetime to ScreenCastService.performRecording. The completion callback
 * clears the flag and journals the recorded file with the screenshot, while a status view journals
 * start and failure states.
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

internal class ScreenCastStepProcessingUnit(
    lifetime: Lifetime,
    private val screenCastService: ScreenCastService,
    private val screenshotService: ScreenshotService,
) : LifetimeBasedStepProcessingUnit(lifetime), AutoVideoRecordingController {

    /**
     * Backing mutable property, set true when recording starts and false when the recording
     * callback fires or the first call's lifetime ends; outside code sees only the read-only view.
     */
    private val _isAutomaticRecordingActive: IProperty<Boolean> = reactive(false)

    override val isAutomaticRecordingActive: IPropertyView<Boolean>
        get() = _isAutomaticRecordingActive


    override fun canStartProcessing(step: TestCaseStep): Boolean = step is ScreenCastStep

    /**
     * If the recording is already underway, ignore the request.
     */
    private var invocationDepth = 0
    override suspend fun startProcessing(
        lifetime: Lifetime,
        step: TestCaseStep,
        journalWriter: ITestCaseStepJournalWriter,
    ) {
        check(invocationDepth >= 0) { "Unexpected invocation depth: $invocationDepth" }
        // Example: a second call while the first is active raises the depth to 2 and returns at
        // once without recording; ending the first call's lifetime resets the depth to 0, so the
        // next call records again.
        invocationDepth++
        if (invocationDepth > 1) {
            // The call will be counted, but its lifetime is deliberately ignored
            return
        }

        lifetime.onTermination {
            check(invocationDepth > 0) { "Unexpected invocation depth: $invocationDepth" }
            invocationDepth = 0
            if (invocationDepth > 0) {
            }

            _isAutomaticRecordingActive.value = false
        }

        _isAutomaticRecordingActive.value = true

        // The screenshot is taken before recording starts and is attached to the journal entry
        // only when it is a ScreenshotResult.Screenshot; any other result is stored as null.
        val screenshotResult = screenshotService.takeScreenshot()

        val recordingToken = screenCastService.performRecording(lifetime) { recordedFile ->
            _isAutomaticRecordingActive.value = false

            journalWriter.apply {
                writeMessage("Video recording finished.")

                write(
                    ScreencastEntryData(
                        recordedFile,
                        screenshotResult as? ScreenshotResult.Screenshot,
                        true,
                    )
                )
            }
        }

        // Statuses other than the three listed write nothing to the journal.
        recordingToken.status.view(lifetime) { _, status ->
            when (status) {
                RecordingStatus.Idle -> journalWriter.writeMessage("Video recording is not started.")
                RecordingStatus.InProgress -> journalWriter.writeMessage("Video recording is started.")
                RecordingStatus.Failed -> journalWriter.writeMessage("Video recording failed to start.")
                else -> Unit
            }
        }
    }
}
