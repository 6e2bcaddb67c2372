/*
 * Type token for GuidedTestsSessionPlaylistViewModel, which keeps its exact type for Kodein
 * binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory13 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
