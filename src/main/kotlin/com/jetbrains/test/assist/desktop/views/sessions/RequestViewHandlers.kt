package com.jetbrains.test.assist.desktop.views.sessions

import javafx.event.ActionEvent

/** The "No" button of a yes/no request: a selected "No" answers no, an unselected one answers yes. */
internal typealias YesNoToggleHandler = ResponseToggleHandler<ActionEvent>

/** Shows the path of a one-file request in its text field: empty text is the empty path. */
internal typealias AttachFileStringConverter = PathStringConverter

/** Tells the user, in a warning dialog, why a file could not be attached. */
internal val AttachedPathHandler: (String) -> Unit = WarningAlertShower
