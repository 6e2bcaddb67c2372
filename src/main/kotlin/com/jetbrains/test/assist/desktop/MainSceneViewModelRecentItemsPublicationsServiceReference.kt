/*
 * Kodein type token for RecentItemsPublicationsService, which MainSceneViewModelFactory resolves
 * as its third dependency through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import org.kodein.di.TypeReference

internal class MainSceneViewModelRecentItemsPublicationsServiceReference:TypeReference<RecentItemsPublicationsService>()
