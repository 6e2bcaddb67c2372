package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

/**
 * Resolves RecentItemsPublicationsService, which feeds the recentItemsPublicationsService
 * constructor argument.
 */
class SessionReportViewModelFactoryRecentItemsPublicationsServiceTypeReference : TypeReference<RecentItemsPublicationsService>()
