/*
 * Kodein type token for BundleExplorerView, kept at runtime by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.BundleExplorerView

class BundleExplorerViewTypeRef9 : org.kodein.di.TypeReference<BundleExplorerView>()
