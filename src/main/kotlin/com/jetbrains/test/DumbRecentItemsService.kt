/*
 * Keeps no recent items: getItems returns an empty list, add and clear ignore their input, and
 * remove finds nothing.
 */
package com.jetbrains.test

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor

class DumbRecentItemsService: RecentItemsService {
    override fun getItems(): Collection<RecentItemDescriptor> = listOf()

    override fun add(recentItemDescriptor: RecentItemDescriptor) = Unit

    /**
     * Always null, whatever the id, since nothing is ever stored.
     */
    override fun remove(descriptorId: String): RecentItemDescriptor? = null

    override fun clear() = Unit
}
