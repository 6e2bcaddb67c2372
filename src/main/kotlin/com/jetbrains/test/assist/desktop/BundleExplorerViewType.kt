/*
 * Captures BundleExplorerView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.BundleExplorerView

import org.kodein.di.TypeReference

private class BundleExplorerViewType : TypeReference<BundleExplorerView>()
