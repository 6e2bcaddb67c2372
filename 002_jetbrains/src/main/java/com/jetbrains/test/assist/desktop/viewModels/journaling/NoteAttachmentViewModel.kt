/*
 * View model for a note attachment, shown with the note icon and opened through the note data's
 * own open action.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.assist.desktop.viewModels.action
import com.jetbrains.test.assist.model.journaling.NoteEntryData
import kotlin.math.min

class NoteAttachmentViewModel(
    entryId: Long,
    entryData: NoteEntryData
) : AttachmentViewModel<NoteEntryData>(entryId, entryData) {
    override val icon: IconViewModel = IconViewModel.Note
    /**
     * Keeps at most the first 16 characters: 40 characters yield indices 0..15, 5 are kept whole,
     * and empty text gives an empty name.
     */
    override val presentableName: String =
        entryData.text.substring(IntRange(0, min((entryData.text.length - 1), 15)))
    override val openAction : ActionViewModel = action("Open") { entryData.openNoteAction() }
}
