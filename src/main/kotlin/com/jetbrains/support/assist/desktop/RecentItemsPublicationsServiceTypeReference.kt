/*
 * A Kodein TypeReference subclass that keeps the RecentItemsPublicationsService type readable at
 * runtime for resolution.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService

import org.kodein.di.TypeReference

class RecentItemsPublicationsServiceTypeReference : TypeReference<RecentItemsPublicationsService>()
