/*
 * Runtime Kodein type token naming ImportTestPlanViewModel for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind7 : TypeReference<ImportTestPlanViewModel>()
