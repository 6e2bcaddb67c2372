/*
 * Extends the recent-item wrapper with the item's local location, which is parsed into a Path on
 * the default file system at construction.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.LocalRecentItemDescriptor
import java.nio.file.Path
import java.nio.file.Paths

abstract class LocalRecentItemViewModel(
    descriptor: LocalRecentItemDescriptor
) : RecentItemViewModel<LocalRecentItemDescriptor>(descriptor) {
    val absolutePath: Path = descriptor.absolutePath.let { Paths.get(it) }
}
