/*
 * Kodein type token whose generic argument fixes RecentItemsService.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

class ServicesRecentItemsServiceReference: TypeReference<RecentItemsService>()
