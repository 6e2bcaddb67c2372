/*
 * Adapts a manual screencast controller for a JavaFX view: recording state becomes JavaFX boolean
 * properties, and start and stop actions are enabled from those properties. It also provides fixed
 * attachment entries that stand for a recording still in progress, one for manual and one for
 * automatic recording.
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

class ManualVideoRecordingControllerViewModel(manualVideoRecordingController: ManualVideoRecordingController, mainThreadDispatcher: MainThreadDispatcher) : ViewModel() {

    private val manualVideoRecordingController: ManualVideoRecordingController =
        manualVideoRecordingController
    /**
     * The cast must succeed for the `not` and `and` bindings below; a non-BooleanProperty result
     * throws ClassCastException during construction.
     */
    val isAnyRecordingActive: BooleanProperty = manualVideoRecordingController.screenCastService.isAnyRecordingActive.toJavaFxValue() as BooleanProperty
    val isManualRecordingActive: BooleanProperty = manualVideoRecordingController.isManualRecordingActive.toJavaFxValue() as BooleanProperty
    /**
     * Manual entry uses isAuto false, automatic entry uses isAuto true.
     */
    val manualVideoRecordingAttachment: IAttachmentViewModel = InProgressScreencastAttachmentViewModel(false)
    val autoVideoRecordingAttachment: IAttachmentViewModel = InProgressScreencastAttachmentViewModel(isAuto = true)

    // Starting is only possible while no recording of any kind is running.
    val enableVideoAction: ActionViewModel = Actions.untitled(isManualRecordingActive.not() and isAnyRecordingActive.not()) {
        // Start is queued on the main-thread dispatcher rather than run inside the action
        // callback.
        mainThreadDispatcher.queue {
            this@ManualVideoRecordingControllerViewModel.manualVideoRecordingController.startRecording()
        }
    }
    /**
     * Enabled only while a manual recording runs, so stop is called without queueing.
     */
    val disableVideoAction: ActionViewModel = Actions.untitled(isManualRecordingActive) {
        this.manualVideoRecordingController.stopRecording()
    }

    /**
     * Each instance is constant: always in progress, with a BlankAction for opening and its own
     * isExcluded property starting at false.
     */
    private class InProgressScreencastAttachmentViewModel(override val isAuto: Boolean) : IAttachmentViewModel {
        override val openAction: ActionViewModel = BlankAction()
        override val icon: IconViewModel = IconViewModel.Video
        override val isInProgress: Boolean = true
        override val presentableName: String = "Screencast is recording"
        override val isExcluded: IProperty<Boolean> = false.reactive()
    }
}
