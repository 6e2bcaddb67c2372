/*
 * Gives RecentItemsPublicationsService a concrete TypeReference so that TT can resolve it from
 * Kodein by its full type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService

import org.kodein.di.TypeReference

class RecentItemsPublicationsServiceTypeRef : TypeReference<RecentItemsPublicationsService>()
