/*
 * Kodein type token for PrimaryFileProvider, used by BundleExplorerViewModelFactory for its
 * lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import org.kodein.di.TypeReference

class BundleExplorerPrimaryFileProviderReference: TypeReference<PrimaryFileProvider>()
