/*
 * Subclasses TypeReference so the BundleExplorerViewModel type argument survives erasure and can
 * be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

import org.kodein.di.TypeReference

class BundleExplorerViewModelViewTypeRef: TypeReference<BundleExplorerViewModel>()
