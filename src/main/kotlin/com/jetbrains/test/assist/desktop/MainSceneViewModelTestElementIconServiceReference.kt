/*
 * Kodein type token for TestElementIconService, which MainSceneViewModelFactory resolves for its
 * view model through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import org.kodein.di.TypeReference

internal class MainSceneViewModelTestElementIconServiceReference:TypeReference<TestElementIconService>()
