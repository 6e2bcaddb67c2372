package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor

/**
 * A bundle in the recent-items list.
 */
class BundleRecentItemViewModel(descriptor: BundleRecentItemDescriptor) : LocalRecentItemViewModel(descriptor)
