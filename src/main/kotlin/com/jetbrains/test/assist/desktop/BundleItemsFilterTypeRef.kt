/*
 * Captures BundleItemsFilter as a TypeReference generic argument so TT can build its Kodein token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.filtering.BundleItemsFilter

import org.kodein.di.TypeReference

class BundleItemsFilterTypeRef : TypeReference<BundleItemsFilter>()
