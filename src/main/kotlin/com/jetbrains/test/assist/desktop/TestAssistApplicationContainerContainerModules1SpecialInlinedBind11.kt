/*
 * Runtime Kodein type token naming GuidedTestsSessionPlaylistViewModel for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind11 : TypeReference<GuidedTestsSessionPlaylistViewModel>()
