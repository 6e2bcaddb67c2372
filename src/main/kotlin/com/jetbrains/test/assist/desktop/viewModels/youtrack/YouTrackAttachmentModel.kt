/*
 * Holds one file offered for upload with a new issue: its display name, tooltip text, file data
 * and whether it is ticked.
 */
package com.jetbrains.test.assist.desktop.viewModels.youtrack

import com.jetbrains.test.assist.model.journaling.FileEntryData
import javafx.beans.property.SimpleBooleanProperty

class YouTrackAttachmentModel(val name: String, val tooltip: String, val fileEntryData: FileEntryData) {

    val isSelected = SimpleBooleanProperty(true)

    override fun toString(): String {
        return name
    }
}
