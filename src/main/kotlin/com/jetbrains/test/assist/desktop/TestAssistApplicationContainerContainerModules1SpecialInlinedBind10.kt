/*
 * Runtime Kodein type token naming GuidedTestsSessionViewModel for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind10 : TypeReference<GuidedTestsSessionViewModel>()
