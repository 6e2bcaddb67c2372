/*
 * Type token for GuidedTestsSessionPlaylistView, used as the result type in the playlist factory
 * lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView21 : TypeReference<GuidedTestsSessionPlaylistView>()
