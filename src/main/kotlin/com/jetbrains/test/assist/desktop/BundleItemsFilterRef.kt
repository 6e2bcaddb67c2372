/*
 * Captures BundleItemsFilter as a runtime type token for Kodein lookups, surviving generic
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.filtering.BundleItemsFilter
import org.kodein.di.TypeReference

class BundleItemsFilterRef : TypeReference<BundleItemsFilter>()
