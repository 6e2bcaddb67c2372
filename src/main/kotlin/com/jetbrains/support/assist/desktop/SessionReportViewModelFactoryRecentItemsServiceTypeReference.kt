/*
 * Captures RecentItemsService, the type looked up for the factory's recentItemsService argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

class SessionReportViewModelFactoryRecentItemsServiceTypeReference : TypeReference<RecentItemsService>()
