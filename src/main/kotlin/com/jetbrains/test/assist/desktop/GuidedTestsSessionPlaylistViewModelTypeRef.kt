/*
 * Kodein type token that fixes GuidedTestsSessionPlaylistViewModel as its generic superclass
 * argument, so the type survives erasure at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import org.kodein.di.TypeReference

internal class GuidedTestsSessionPlaylistViewModelTypeRef : TypeReference<GuidedTestsSessionPlaylistViewModel>()
