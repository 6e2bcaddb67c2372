/*
 * Kodein type token that captures BundleExplorerViewModel as a generic superclass argument for
 * runtime lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import org.kodein.di.TypeReference

internal class BundleExplorerViewModelTypeRef : TypeReference<BundleExplorerViewModel>()
