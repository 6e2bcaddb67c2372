/*
 * Kodein type token capturing BundleExplorerView through its superclass type argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.BundleExplorerView

import org.kodein.di.TypeReference

class BundleExplorerViewNestedRef: TypeReference<BundleExplorerView>()
