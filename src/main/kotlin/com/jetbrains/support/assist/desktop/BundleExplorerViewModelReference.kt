package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel

import org.kodein.di.TypeReference

/**
 * [BundleExplorerViewModel].
 */
class BundleExplorerViewModelReference : TypeReference<BundleExplorerViewModel>()
