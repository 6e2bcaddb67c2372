/*
 * Kodein type token for PrimaryFileProvider, which MainSceneViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import org.kodein.di.TypeReference

internal class MainSceneViewModelPrimaryFileProviderReference:TypeReference<PrimaryFileProvider>()
