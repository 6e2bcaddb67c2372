/*
 * Captures BundleExplorerViewModel as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

import org.kodein.di.TypeReference

private class BundleExplorerViewModelType : TypeReference<BundleExplorerViewModel>()
