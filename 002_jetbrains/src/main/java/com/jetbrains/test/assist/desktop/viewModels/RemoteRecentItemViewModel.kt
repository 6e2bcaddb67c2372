/*
 * Wraps a remote recent-item descriptor in the generic recent-item view model, adding nothing.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.RemoteRecentItemDescriptor

class RemoteRecentItemViewModel(descriptor: RemoteRecentItemDescriptor) : RecentItemViewModel<RemoteRecentItemDescriptor>(descriptor)
