/*
 * Kodein type token that records BundleExplorerViewModel as its generic argument, readable at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

import org.kodein.di.TypeReference

class BundleExplorerViewModelNestedRef: TypeReference<BundleExplorerViewModel>()
