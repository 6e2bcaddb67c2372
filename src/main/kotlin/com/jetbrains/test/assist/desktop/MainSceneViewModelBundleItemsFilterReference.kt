/*
 * Kodein type token for BundleItemsFilter, which MainSceneViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.filtering.BundleItemsFilter
import org.kodein.di.TypeReference

internal class MainSceneViewModelBundleItemsFilterReference:TypeReference<BundleItemsFilter>()
