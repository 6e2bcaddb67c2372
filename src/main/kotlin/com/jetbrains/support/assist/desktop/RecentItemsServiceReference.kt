/*
 * Kodein type token that keeps the RecentItemsService type for binding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService

import org.kodein.di.TypeReference

class RecentItemsServiceReference : TypeReference<RecentItemsService>()
