package com.jetbrains.support.assist.desktop.views.sessions

import javafx.beans.DefaultProperty
import org.controlsfx.control.NotificationPane

/**
 * Just extend base [NotificationPane] and add [DefaultProperty] annotation
 * to allow embed other components inside it (so their methods appears to
 * be 'setContent' calls).
 */
@DefaultProperty("content")
class FxmlCompatibleNotificationPane : NotificationPane()
