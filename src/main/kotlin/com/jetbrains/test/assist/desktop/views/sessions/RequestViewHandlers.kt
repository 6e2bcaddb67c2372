package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.requests.YesNoRequestViewModel
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.scene.control.Alert
import javafx.scene.control.ToggleButton
import javafx.scene.layout.Region

/** The "No" button of a yes/no request: a selected "No" answers no, an unselected one answers yes. */
internal class YesNoToggleHandler(
    private val noToggleButton: ToggleButton,
    private val requestViewModel: YesNoRequestViewModel
) : EventHandler<ActionEvent> {
    override fun handle(event: ActionEvent) {
        requestViewModel.response.set(!noToggleButton.isSelected)
    }
}

/** Shows the path of a one-file request in its text field: empty text is the empty path. */
internal typealias AttachFileStringConverter = PathStringConverter

/** Tells the user, in a warning dialog, why a file could not be attached. */
internal object AttachedPathHandler : (String) -> Unit {
    override fun invoke(alertText: String) {
        Alert(Alert.AlertType.WARNING, alertText).apply {
            // Lets the dialog grow to fit long paths instead of cutting them off.
            dialogPane.minHeight = Region.USE_PREF_SIZE
        }.showAndWait()
    }
}
