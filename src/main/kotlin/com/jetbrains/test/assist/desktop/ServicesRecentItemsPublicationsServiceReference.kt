/*
 * Kodein type token whose generic argument fixes RecentItemsPublicationsService as the resolved
 * type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

class ServicesRecentItemsPublicationsServiceReference: TypeReference<RecentItemsPublicationsService>()
