/*
 * Base class for attachment view models: it wraps the entry data as the TornadoFX item, keeps the
 * entry id, and supplies defaults that subclasses may override.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.test.processing.journaling.JournalEntryData
import tornadofx.ItemViewModel

internal abstract class AttachmentViewModel<T : JournalEntryData>(
    val entryId: Long,
    protected val entryData: T
) : ItemViewModel<T>(entryData), IAttachmentViewModel {

    /**
     * Falls back to the data's string form; the file and note subclasses replace it with a file
     * name or a text excerpt.
     */
    open override val presentableName: String = entryData.toString()

    override val isAuto: Boolean = false
    override val isInProgress: Boolean = false
    override val isExcluded: IProperty<Boolean> = reactive(false)

    /**
     * Final, so every attachment prints as this prefix followed by whatever presentableName the
     * subclass supplies.
     */
    final override fun toString() = "Attachment: $presentableName"
}
