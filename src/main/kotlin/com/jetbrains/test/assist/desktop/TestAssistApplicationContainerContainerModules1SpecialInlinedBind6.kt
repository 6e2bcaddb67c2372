/*
 * Runtime Kodein type token naming SelectTestPlanViewModel for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind6 : TypeReference<SelectTestPlanViewModel>()
