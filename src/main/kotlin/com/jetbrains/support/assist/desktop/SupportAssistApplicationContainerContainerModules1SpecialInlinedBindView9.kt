/*
 * Type token for BundleExplorerView, the result type in the bundle explorer lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.BundleExplorerView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView9 : TypeReference<BundleExplorerView>()
