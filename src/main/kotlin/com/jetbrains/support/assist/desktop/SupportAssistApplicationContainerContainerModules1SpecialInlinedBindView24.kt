/*
 * Type token for GuidedTestsSessionPlaylistView, which gives Kodein the exact view type as a
 * binding key.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView24 : TypeReference<GuidedTestsSessionPlaylistView>()
