/*
 * Type token for GuidedTestsSessionPlaylistViewModel, the argument type in the view dispatcher's
 * playlist factory lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda9 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
