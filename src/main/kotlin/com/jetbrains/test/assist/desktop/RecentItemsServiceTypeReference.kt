/*
 * Captures RecentItemsService as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import org.kodein.di.TypeReference

class RecentItemsServiceTypeReference : TypeReference<RecentItemsService>()
