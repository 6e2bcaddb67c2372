/*
 * Type token for PrimaryFileProvider; subclassing keeps its generic argument for
 * BundleExplorerViewModelBinding lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import org.kodein.di.TypeReference

internal class BundleExplorerViewModelBindingPrimaryFileProvider: TypeReference<PrimaryFileProvider>() {
}
