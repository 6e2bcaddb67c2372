/*
 * A Kodein TypeReference subclass that keeps the RecentItemsService type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService

import org.kodein.di.TypeReference

class RecentItemsServiceTypeReference : TypeReference<RecentItemsService>()
