/*
 * Captures GuidedTestsSessionPlaylistViewModel as a Kodein generic type token through a
 * TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import org.kodein.di.TypeReference

private class GuidedTestsSessionPlaylistViewModelRef23 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
