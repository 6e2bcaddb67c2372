/*
 * Type token for RecentItemsPublicationsService, so MainSceneViewModelBinding can resolve that
 * service through TT.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingRecentItemsPublicationsService: TypeReference<RecentItemsPublicationsService>() {
}
