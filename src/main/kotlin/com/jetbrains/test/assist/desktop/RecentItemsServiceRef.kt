/*
 * Type token that captures RecentItemsService for Kodein lookups needing the generic type at
 * runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

class RecentItemsServiceRef : TypeReference<RecentItemsService>()
