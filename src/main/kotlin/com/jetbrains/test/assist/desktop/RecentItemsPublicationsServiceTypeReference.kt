/*
 * Subclassing Kodein's TypeReference captures RecentItemsPublicationsService as a runtime type
 * token for lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

class RecentItemsPublicationsServiceTypeReference : TypeReference<RecentItemsPublicationsService>()
