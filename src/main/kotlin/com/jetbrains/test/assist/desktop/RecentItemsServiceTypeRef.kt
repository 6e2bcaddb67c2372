/*
 * Fixes RecentItemsService as a TypeReference argument so TT can build its Kodein token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.recents.RecentItemsService

import org.kodein.di.TypeReference

class RecentItemsServiceTypeRef : TypeReference<RecentItemsService>()
