/*
 * Drives one user-triggered screencast on top of ScreenCastService and exposes whether it runs
 * through a read-only reactive view. startRecording takes a screenshot first, then starts a
 * recording and keeps the returned token. When that recording finishes, its file is journaled to
 * the session, together with the screenshot if the capture succeeded. stopRecording completes the
 * token and clears the state, so a later start begins a new recording.
 */
package com.jetbrains.assist.desktop.model.capturing.video

import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotResult
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.reactive.reactive
import com.jetbrains.test.assist.desktop.model.capturing.video.journaling.ScreencastEntryData
import com.jetbrains.test.assist.model.sessions.SessionController

/**
 * Allows explicitly start/stop screencast recording.
 */
class ManualVideoRecordingController(
    private val lifetime: Lifetime,
    private val sessionController: SessionController,
    val screenCastService: ScreenCastService,
    val screenshotService: ScreenshotService
) {
    private var manualRecordingToken: ScreenRecordingToken? = null

    private val _isManualRecordingActive: IProperty<Boolean> = reactive(false)
    val isManualRecordingActive: IPropertyView<Boolean> get() = _isManualRecordingActive

    suspend fun startRecording() {
        // While a token is held, repeated starts do nothing, so this controller keeps at most one
        // manual recording.
        if (manualRecordingToken != null) {
            return
        }

        val screenshotResult = screenshotService.takeScreenshot()

        // An IOException during setup still returns FailedRecordingToken rather than throwing, so
        // the active flag below becomes true in that case as well.
        manualRecordingToken = screenCastService.performRecording(lifetime) { recordedFile ->
            sessionController.journalData(
                ScreencastEntryData(
                    recordedFile,
                    screenshotResult as? ScreenshotResult.Screenshot,
                    autoRecorded = false
                )
            )
        }
        _isManualRecordingActive.value = true
    }

    fun stopRecording() {
        // Completing an in-progress token runs the journaling callback. With no token the call is
        // skipped, but the fields below are still reset.
        manualRecordingToken?.complete()
        manualRecordingToken = null
        _isManualRecordingActive.value = false
    }
}
