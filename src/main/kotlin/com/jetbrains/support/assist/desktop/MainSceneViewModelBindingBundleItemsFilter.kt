/*
 * Type token for BundleItemsFilter, so MainSceneViewModelBinding can resolve it by full type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.filtering.BundleItemsFilter
import org.kodein.di.TypeReference

internal class MainSceneViewModelBindingBundleItemsFilter: TypeReference<BundleItemsFilter>() {
}
