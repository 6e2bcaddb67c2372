/*
 * Runtime Kodein type token naming BundleExplorerViewModel for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind8 : TypeReference<BundleExplorerViewModel>()
