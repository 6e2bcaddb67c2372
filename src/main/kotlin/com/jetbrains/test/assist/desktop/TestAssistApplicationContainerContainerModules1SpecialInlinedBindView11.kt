/*
 * Runtime Kodein type token naming BundleExplorerViewModel as a view factory's argument type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView11 : TypeReference<BundleExplorerViewModel>()
