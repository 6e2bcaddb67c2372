/*
 * Type token for GuidedTestsSessionPlaylistViewModel, usable as the argument type when declaring
 * or looking up a factory binding.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView23 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
