/*
 * Runtime Kodein type token naming GuidedTestsSessionPlaylistView as a view factory's result type
 * here.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda10 : TypeReference<GuidedTestsSessionPlaylistView>()
