/*
 * Kodein type token for BundleExplorerViewModel, readable at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

class BundleExplorerViewModelTypeRef16 : org.kodein.di.TypeReference<BundleExplorerViewModel>()
