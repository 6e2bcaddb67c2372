/*
 * Kodein type token that keeps the RecentItemsPublicationsService type at runtime for binding and
 * retrieval.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService

import org.kodein.di.TypeReference

class RecentItemsPublicationsServiceReference : TypeReference<RecentItemsPublicationsService>()
