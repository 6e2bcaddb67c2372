/*
 * Shows a text note attachment. Its name is a short excerpt of the note, and opening it displays
 * the full text in a resizable multi-line dialog.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.fx.scene.control.MultiLineTextInputDialog
import com.jetbrains.test.assist.model.journaling.NoteEntryData

internal class NoteAttachmentViewModel(entryId: Long, entryData: NoteEntryData)
    : AttachmentViewModel<NoteEntryData>(entryId, entryData)
{
    override val icon: IconViewModel = IconViewModel.Note
    /**
     * Keeps at most the first 16 characters. A 20-character note gives range 0..15 and a
     * 5-character note gives 0..4. Empty text gives 0..-1, which yields an empty string.
     */
    override val presentableName: String = entryData.text.let { text ->
        text.substring(0..minOf(text.length - 1, 15))
    }
    /**
     * The dialog is shown directly from the action, not through a dispatcher, and showAndWait
     * returns only after it closes.
     */
    override val openAction: ActionViewModel = action("Open") {
        MultiLineTextInputDialog(entryData.text)
            .apply {
                title = "View note"
                headerText = "See the text note attached to the session report"
                isResizable = true
            }
            .showAndWait()
    }
}
