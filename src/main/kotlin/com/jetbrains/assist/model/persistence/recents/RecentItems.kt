/*
 * Holds the id-to-descriptor map saved as one setting; empty is a getter, so each access yields a
 * new, separate mutable map.
 */
package com.jetbrains.assist.model.persistence.recents

import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import kotlinx.serialization.Serializable

@Serializable
data class RecentItems(val descriptors: MutableMap<String, RecentItemDescriptor> = mutableMapOf()) : java.io.Serializable {
    companion object {
        val empty: RecentItems
            get() = RecentItems()
    }
}
