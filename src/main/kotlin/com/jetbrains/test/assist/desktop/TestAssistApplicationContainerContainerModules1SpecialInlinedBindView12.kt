/*
 * Runtime Kodein type token naming BundleExplorerView as a view factory's result type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.BundleExplorerView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView12 : TypeReference<BundleExplorerView>()
