/*
 * Adapts a ManualVideoRecordingController for the JavaFX UI by turning its reactive recording
 * flags into boolean properties that enable or disable the start and stop actions. Starting is
 * handed to the main-thread dispatcher, while stopping calls the controller directly. Two fixed
 * attachment entries represent an in-progress manual or automatic screencast.
 */
package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.model.capturing.video.ManualVideoRecordingController
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.BlankAction
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.beans.property.BooleanProperty

import tornadofx.ViewModel
import tornadofx.and

class ManualVideoRecordingControllerViewModel(
  private val manualVideoRecordingController: ManualVideoRecordingController,
  mainThreadDispatcher: MainThreadDispatcher,
) : ViewModel() {

  /**
   * Covers recordings of any kind on the screencast service, so an automatic recording also blocks
   * a manual start.
   */
  val isAnyRecordingActive = manualVideoRecordingController.screenCastService.isAnyRecordingActive.toJavaFxValue() as BooleanProperty

  val isManualRecordingActive = manualVideoRecordingController.isManualRecordingActive.toJavaFxValue() as BooleanProperty

  /**
   * The isAuto flag set to false tells this entry apart from the automatic one below.
   */
  val manualVideoRecordingAttachment: IAttachmentViewModel = InProgressScreencastAttachmentViewModel(false)

  val autoVideoRecordingAttachment: IAttachmentViewModel = InProgressScreencastAttachmentViewModel(true)

  // Recording can only be started when nothing is being recorded yet
  val enableVideoAction: ActionViewModel = Actions.untitled(
    isManualRecordingActive.not() and isAnyRecordingActive.not()
  ) {
    // Hands the start to the dispatcher instead of running it inside the action handler.
    mainThreadDispatcher.queue {
      manualVideoRecordingController.startRecording()
    }
  }

  val disableVideoAction: ActionViewModel = Actions.untitled(
    isManualRecordingActive
  ) {
    // Stop is called directly, without the dispatcher used for start.
    manualVideoRecordingController.stopRecording()
  }

  /**
   * Every instance reports itself as in progress and starts out not excluded.
   */
  private class InProgressScreencastAttachmentViewModel(override val isAuto: Boolean) : IAttachmentViewModel {
    override val openAction: ActionViewModel = BlankAction()
    override val icon: IconViewModel = IconViewModel.Video
    override val isInProgress: Boolean = true
    override val presentableName: String = "Screencast is recording"
    override val isExcluded: IProperty<Boolean> = reactive(false)
  }

}
