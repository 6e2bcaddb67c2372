/*
 * Records BundleExplorerView as a TypeReference argument that can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.BundleExplorerView

import org.kodein.di.TypeReference

class BundleExplorerViewTypeRef: TypeReference<BundleExplorerView>()
