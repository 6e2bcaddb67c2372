/*
 * Type token for RecentItemsService, used by MainSceneViewModelBinding to resolve the recent-items
 * service.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingRecentItemsService: TypeReference<RecentItemsService>() {
}
