/*
 * Lets a user start and stop a single screen recording by hand within the given lifetime, and
 * publishes whether one is running. Starting takes a screenshot first and then asks the screencast
 * service to record. When that recording completes, the video path and the screenshot go to the
 * session journal as one entry. Stopping completes the held token and clears the state.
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

class ManualVideoRecordingController(
  private val lifetime: Lifetime,
  private val sessionController: SessionController,
  val screenCastService: ScreenCastService,
  val screenshotService: ScreenshotService
) {

  /**
   * Non-null from a start until the next stop, so repeated calls to startRecording in between do
   * nothing.
   */
  private var manualRecordingToken: ScreenRecordingToken? = null

  private val _isManualRecordingActive: IProperty<@JvmWildcard Boolean> = reactive(false)
  val isManualRecordingActive: IPropertyView<@JvmWildcard Boolean>
    get() = _isManualRecordingActive

  suspend fun startRecording() {
    if (manualRecordingToken != null) {
      return
    }
    // Taken before recording begins; if it is not a successful Screenshot, the journal entry
    // receives null in its place.
    val screenshotResult = screenshotService.takeScreenshot()
    manualRecordingToken = screenCastService.performRecording(lifetime) { recordedFile ->
      sessionController.journalData(ScreencastEntryData(recordedFile, screenshotResult as? ScreenshotResult.Screenshot, false))
    }
    _isManualRecordingActive.value = true
  }

  fun stopRecording() {
    // complete() is what triggers the journaling callback; clearing the token afterwards lets a
    // later start record again.
    manualRecordingToken?.complete()
    manualRecordingToken = null
    _isManualRecordingActive.value = false
  }
}
