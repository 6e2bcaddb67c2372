/*
 * Wraps a recent-item descriptor for display, reading its id, name, access time and completion
 * flag once into read-only fields when the view model is built.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.CompletableRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import java.nio.file.attribute.FileTime
import tornadofx.ItemViewModel

abstract class RecentItemViewModel<TRecentItemDescriptor: RecentItemDescriptor>(
    descriptor: TRecentItemDescriptor
) : ItemViewModel<TRecentItemDescriptor>(descriptor) {
    val uniqueId: String = descriptor.id
    val name: String = descriptor.name
    val lastAccessedTime: FileTime = FileTime.fromMillis(descriptor.lastAccessTimestamp)
    /**
     * Descriptors that cannot be completed count as completed, so only a completable descriptor
     * whose flag is unset yields false.
     */
    val isCompleted = if (descriptor is CompletableRecentItemDescriptor) {
        descriptor.isCompleted
    } else {
        true
    }
}
