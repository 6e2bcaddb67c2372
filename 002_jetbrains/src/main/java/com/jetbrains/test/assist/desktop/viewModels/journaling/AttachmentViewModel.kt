/*
 * Base view model for a journal entry attachment: it keeps the entry id and holds the data as its
 * item, and by default is neither automatic nor in progress, with isExcluded starting false.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.processing.journaling.JournalEntryData
import tornadofx.ItemViewModel

abstract class AttachmentViewModel<T : JournalEntryData>(
    val entryId: Long,
    protected val entryData: T
) : ItemViewModel<T>(initialValue = entryData), IAttachmentViewModel {
    override val presentableName: String = entryData.toString()

    override val isAuto: Boolean = false
    override val isInProgress: Boolean = false

    override val isExcluded: IProperty<Boolean> = false.reactive()

    /**
     * Final, so subclasses change the displayed text only through presentableName.
     */
    final override fun toString(): String = "Attachment: $presentableName"
}
