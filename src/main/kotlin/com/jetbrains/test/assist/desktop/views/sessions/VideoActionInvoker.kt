/*
 * Binds a button to whichever of the session's manual video recording actions matches a boolean
 * flag.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import javafx.scene.control.Button

private class VideoActionInvoker(
    private val button: Button,
    private val viewModel: GuidedTestsSessionViewModel
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // True binds the disable action and false binds the enable action. Each call picks its
        // action from the flag alone.
        if (it) {
            button.bindAction(viewModel.manualVideoRecording.disableVideoAction)
        } else {
            button.bindAction(viewModel.manualVideoRecording.enableVideoAction)
        }
    }
}
