/*
 * Runtime Kodein type token naming ExploratoryTestSessionViewModel for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind12 : TypeReference<ExploratoryTestSessionViewModel>()
