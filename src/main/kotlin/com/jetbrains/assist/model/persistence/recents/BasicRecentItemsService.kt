/*
 * Keeps recent-item descriptors as one map keyed by id, stored as a single settings value, and
 * offers reading, adding, removing and clearing over it. The value is reached through
 * RecentItemsDelegate, which builds a SettingProperty for it. The constructor registers the three
 * descriptor subclasses for polymorphic serialization.
 */
package com.jetbrains.assist.model.persistence.recents

import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RemoteRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.settings.engine.SettingProperty
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.modifyValue

class BasicRecentItemsService(
    settingsService: SettingsService
) : RecentItemsService {

    /**
     * Delegated, so every read of recentItems gets a SettingProperty whose key is named
     * recentItems.
     */
    private val recentItems: SettingProperty<RecentItems> by RecentItemsDelegate(
        settingsService
    )

    init {
        settingsService.serializationService.defineSerializers {
            polymorphic(RecentItemDescriptor::class, BundleRecentItemDescriptor::class, BundleRecentItemDescriptor.serializer())
            polymorphic(RecentItemDescriptor::class, SessionReportRecentItemDescriptor::class, SessionReportRecentItemDescriptor.serializer())
            polymorphic(RecentItemDescriptor::class, RemoteRecentItemDescriptor::class, RemoteRecentItemDescriptor.serializer())
        }
    }

    override fun getItems(): Collection<RecentItemDescriptor> {
        // A missing stored value yields an empty collection, never null.
        return recentItems.getValueOrNull()?.descriptors?.values ?: emptyList()
    }

    override fun add(recentItemDescriptor: RecentItemDescriptor) {
        // A second add with an id already present replaces the earlier descriptor.
        recentItems.modifyValue(RecentItems.empty) {
            descriptors.put(recentItemDescriptor.id, recentItemDescriptor)
        }
    }

    override fun remove(descriptorId: String): RecentItemDescriptor? {
        var ret: RecentItemDescriptor? = null
        // The removed descriptor is captured inside the lambda; it stays null when the id was
        // absent.
        recentItems.modifyValue(RecentItems.empty) {
            ret = descriptors.remove(descriptorId)
        }
        return ret
    }

    override fun clear() {
        // Storing null makes getItems return an empty collection afterwards.
        recentItems.setValueOrNull(null)
    }
}
