/*
 * Captures BundleExplorerViewModel as a type argument that can be read at runtime, by subclassing
 * Kodein's TypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

import org.kodein.di.TypeReference

class BundleExplorerViewModelRef: TypeReference<BundleExplorerViewModel>()
