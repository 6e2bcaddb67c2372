/*
 * Recent-item view model for remote descriptors that adds nothing to the base class.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.RemoteRecentItemDescriptor

class RemoteRecentItemViewModel(
    descriptor: RemoteRecentItemDescriptor,
): RecentItemViewModel<RemoteRecentItemDescriptor>(descriptor)
