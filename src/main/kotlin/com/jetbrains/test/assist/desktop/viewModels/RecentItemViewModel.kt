/*
 * Wraps a recent-item descriptor for display by copying its id, name and access time into
 * read-only fields. The millisecond timestamp becomes a FileTime.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.CompletableRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import java.nio.file.attribute.FileTime
import tornadofx.ItemViewModel

abstract class RecentItemViewModel<TRecentItemDescriptor : RecentItemDescriptor>(
    descriptor: TRecentItemDescriptor,
) : ItemViewModel<TRecentItemDescriptor>(descriptor) {
    val uniqueId = descriptor.id
    val name = descriptor.name
    val lastAccessedTime: FileTime = FileTime.fromMillis(descriptor.lastAccessTimestamp)
    /**
     * Descriptors that cannot be completed always count as completed.
     */
    val isCompleted = if (descriptor is CompletableRecentItemDescriptor) {
        descriptor.isCompleted
    } else {
        true
    }
}
