/*
 * Kodein TypeReference subclass that keeps GuidedTestsSessionPlaylistViewModel available as a
 * runtime type.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import org.kodein.di.TypeReference

class GuidedTestsSessionPlaylistViewModelRef: TypeReference<GuidedTestsSessionPlaylistViewModel>()
