/*
 * Keeps, in one global setting, a map from each publishable recent item's id to its publication
 * info. Reads through get return null when nothing matches, and writes go through set, which the
 * recentPublishedSessionReport extension calls after building the info from its arguments.
 */
package com.jetbrains.assist.model.persistence.recents

import com.jetbrains.assist.model.persistence.recents.descriptors.PublishableRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemPublicationInfo
import com.jetbrains.settings.engine.SettingProperty
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.globalProperties
import com.jetbrains.settings.engine.modifyValue
import kotlinx.serialization.Serializable

class RecentItemsPublicationsService(settingsService: SettingsService) {
  private val recentItemsPublications: SettingProperty<RecentItemsPublications> by settingsService.globalProperties()

  /**
   * Null both when no map has been saved yet and when the id has no entry.
   */
  operator fun get(recentItemDescriptor: PublishableRecentItemDescriptor): RecentItemPublicationInfo? =
    recentItemsPublications.getValueOrNull()?.publications?.get(recentItemDescriptor.id)

  operator fun set(recentItemDescriptor: PublishableRecentItemDescriptor, publicationInfo: RecentItemPublicationInfo) {
    recentItemsPublications.modifyValue(RecentItemsPublications.empty) {
      // A later publication for the same id overwrites the earlier info, keeping one entry per id.
      publications[recentItemDescriptor.id] = publicationInfo
    }
  }

  @Serializable
  private data class RecentItemsPublications(val publications: MutableMap<String, RecentItemPublicationInfo> = mutableMapOf()) : java.io.Serializable {
    companion object {
      /**
       * A getter rather than a stored value, so each use gets its own new mutable map instead of
       * sharing one instance.
       */
      val empty: RecentItemsPublications
        get() = RecentItemsPublications()
    }
  }
}

fun RecentItemsPublicationsService.recentPublishedSessionReport(
  recentItemDescriptor: PublishableRecentItemDescriptor,
  publicationTimestamp: Long,
  serviceId: String,
  serviceFallbackName: String,
  resultValue: String
) {
  set(recentItemDescriptor, RecentItemPublicationInfo(publicationTimestamp, serviceId, serviceFallbackName, resultValue))
}
