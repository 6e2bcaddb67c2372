/*
 * Kodein type token for RecentItemsService, which MainSceneViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

internal class MainSceneViewModelRecentItemsServiceReference:TypeReference<RecentItemsService>()
