/*
 * Captures RecentItemsPublicationsService as a runtime type token, so Kodein can resolve it by its
 * full type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

class RecentItemsPublicationsServiceRef : TypeReference<RecentItemsPublicationsService>()
